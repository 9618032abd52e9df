/*
 * Stand-in for the host JDBC driver's descriptor of a named collection type. In the repository such
 * a type is a domain over an array type (e.g. mgmt_short_string_array over text[]); the descriptor
 * holds the name of its element type.
 */
package oracle.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ArrayDescriptor
{
    private final String m_elementType;

    private ArrayDescriptor(String elementType)
    {
        m_elementType = elementType;
    }

    public static ArrayDescriptor createDescriptor(String typeName, Connection conn) throws SQLException
    {
        try (PreparedStatement ps = conn.prepareStatement(
            "select e.typname from pg_type d join pg_type a on a.oid = d.typbasetype join pg_type e on e.oid = a.typelem"
            + " where d.typtype = 'd' and d.typname = lower(?) and pg_type_is_visible(d.oid)"))
        {
            ps.setString(1, typeName);
            try (ResultSet rs = ps.executeQuery())
            {
                if (!rs.next())
                    throw new SQLException("No collection type " + typeName + " in the repository");
                return new ArrayDescriptor(rs.getString(1));
            }
        }
    }

    /** The repository name of the element type, e.g. text. */
    public String getElementTypeName()
    {
        return m_elementType;
    }
}
