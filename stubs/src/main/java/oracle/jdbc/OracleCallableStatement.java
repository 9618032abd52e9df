/*
 * Stand-in for the host's JDBC driver callable statement, returned by prepareCall of the
 * connections the host hands out (see oracle.sysman.emSDK.svc.conn.Repository).
 */
package oracle.jdbc;

import java.sql.CallableStatement;
import java.sql.SQLException;

import oracle.sql.ARRAY;
import oracle.sql.RAW;

public interface OracleCallableStatement extends CallableStatement
{
    void setRAW(int index, RAW value) throws SQLException;

    void setARRAY(int index, ARRAY value) throws SQLException;
}
