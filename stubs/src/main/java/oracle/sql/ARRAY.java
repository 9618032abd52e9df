/*
 * Stand-in for the host JDBC driver's collection value: the elements as a repository array of the
 * descriptor's element type, bound by OracleCallableStatement.setARRAY.
 */
package oracle.sql;

import java.sql.Array;
import java.sql.Connection;
import java.sql.SQLException;

public class ARRAY
{
    private final Array m_array;

    public ARRAY(ArrayDescriptor descriptor, Connection conn, Object elements) throws SQLException
    {
        m_array = conn.createArrayOf(descriptor.getElementTypeName(), (Object[]) elements);
    }

    /** The value as a JDBC array, for binding. */
    public Array getJdbcArray()
    {
        return m_array;
    }
}
