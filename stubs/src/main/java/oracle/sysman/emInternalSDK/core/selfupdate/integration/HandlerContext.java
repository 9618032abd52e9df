/*
 * Stand-in for the host self-update's handler context: the repository connection of the update.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.integration;

import java.sql.Connection;

public class HandlerContext
{
    private final Connection m_conn;

    public HandlerContext(Connection conn)
    {
        m_conn = conn;
    }

    public Connection getConnection()
    {
        return m_conn;
    }
}
