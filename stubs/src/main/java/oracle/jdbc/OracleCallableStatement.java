/*
 * Stand-in for the host's JDBC driver callable statement, returned by prepareCall of the
 * connections the host hands out (see oracle.sysman.emSDK.svc.conn.Repository).
 */
package oracle.jdbc;

import java.sql.CallableStatement;

public interface OracleCallableStatement extends CallableStatement
{
}
