/*
 * Stand-in for the host's JDBC driver connection type. The host hands the plug-in connections of
 * this type; behind it is a PostgreSQL connection (see oracle.sysman.emSDK.svc.conn.Repository).
 */
package oracle.jdbc;

import java.sql.Connection;

public interface OracleConnection extends Connection
{
}
