/*
 * Stand-in for the host's business-component framework: an attribute of a view object or entity,
 * with its index, its value type and its column, reading and binding values of that type.
 */
package oracle.jbo.server;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import oracle.jbo.domain.DBSequence;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;

import org.w3c.dom.Element;

public class AttributeDefImpl
{
    private final String m_name;
    private final int m_index;
    private final String m_type;
    private final String m_column;
    private final boolean m_key;
    private final Element m_element;

    AttributeDefImpl(Element e, int index)
    {
        m_name = e.getAttribute("Name");
        m_index = index;
        m_type = e.hasAttribute("Type") ? e.getAttribute("Type") : "String";
        m_column = Defs.attr(e, "Column");
        m_key = "true".equals(e.getAttribute("Key"));
        m_element = e;
    }

    public String getName()
    {
        return m_name;
    }

    public int getIndex()
    {
        return m_index;
    }

    String getType()
    {
        return m_type;
    }

    /**
     * This stub keeps the column accessor package-private, whereas the framework's
     * AttributeDefImpl gives the column through the public getColumnName of the AttributeDef
     * interface it implements.
     */
    String getColumn()
    {
        return m_column;
    }

    /**
     * This stub keeps the key flag package-private, whereas the framework's class reports a key
     * attribute through the public isPrimaryKey.
     */
    boolean isKey()
    {
        return m_key;
    }

    /** The definition element, for what the owning definition reads from it. */
    Element getElement()
    {
        return m_element;
    }

    Object read(ResultSet rs) throws SQLException
    {
        switch (m_type)
        {
            case "Raw":
                byte[] bytes = rs.getBytes(m_column);
                return bytes == null ? null : new Raw(bytes);
            case "Number":
                BigDecimal number = rs.getBigDecimal(m_column);
                return number == null ? null : new Number(number);
            case "Integer":
                int i = rs.getInt(m_column);
                return rs.wasNull() ? null : Integer.valueOf(i);
            case "Boolean":
                boolean b = rs.getBoolean(m_column);
                return rs.wasNull() ? null : Boolean.valueOf(b);
            case "Date":
                Timestamp ts = rs.getTimestamp(m_column);
                return ts == null ? null : new Date(ts);
            case "DBSequence":
                long l = rs.getLong(m_column);
                return rs.wasNull() ? null : new DBSequence(l);
            default:
                return rs.getString(m_column);
        }
    }

    /** Binds a value of one of the attribute types; a null is bound with the given type's SQL type. */
    static void bind(PreparedStatement st, int pos, Object value, String type) throws SQLException
    {
        if (value == null)
            st.setNull(pos, "Raw".equals(type) ? Types.BINARY : "Integer".equals(type) ? Types.INTEGER : Types.VARCHAR);
        else if (value instanceof Raw)
            st.setBytes(pos, ((Raw) value).getBytes());
        else if (value instanceof Number)
            st.setBigDecimal(pos, ((Number) value).bigDecimalValue());
        else if (value instanceof DBSequence)
            st.setLong(pos, ((DBSequence) value).longValue());
        else if (value instanceof Date)
            st.setTimestamp(pos, ((Date) value).timestampValue());
        else
            st.setObject(pos, value);
    }
}
