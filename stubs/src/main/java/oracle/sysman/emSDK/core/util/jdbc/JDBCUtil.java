/*
 * Stand-in for the host SDK's JDBC helpers: quiet closing of statements, result sets, connections.
 */
package oracle.sysman.emSDK.core.util.jdbc;

import java.sql.ResultSet;
import java.sql.Statement;

public final class JDBCUtil
{
    private JDBCUtil()
    {
    }

    public static void close(AutoCloseable resource)
    {
        if (resource == null)
            return;
        try
        {
            resource.close();
        }
        catch (Exception e)
        {
            org.apache.log4j.Logger.getLogger(JDBCUtil.class).debug("close failed", e);
        }
    }

    public static void close(Statement stmt, ResultSet rs)
    {
        close(rs);
        close(stmt);
    }
}
