/*
 * Stand-in for the host software library's caller context: the repository connection and the
 * calling user.
 */
package oracle.sysman.emSDK.swlib.context;

import java.sql.Connection;

public interface ProvisionContext
{
    void setRollbackOnly();

    Connection getRepositoryConnection();

    String getCallerUsername();
}
