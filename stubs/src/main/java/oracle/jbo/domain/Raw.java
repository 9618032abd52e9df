/*
 * Stand-in for the host's business-component framework: a binary attribute value, shown as upper-case hexadecimal text.
 */
package oracle.jbo.domain;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HexFormat;

public class Raw
{
    private final byte[] m_bytes;

    public Raw(byte[] bytes)
    {
        m_bytes = bytes;
    }

    /** From hexadecimal text; text that is not hexadecimal is refused with SQLException. */
    public Raw(String hex) throws SQLException
    {
        try
        {
            m_bytes = HexFormat.of().parseHex(hex);
        }
        catch (IllegalArgumentException e)
        {
            throw new SQLException("Not a hexadecimal value: " + hex, e);
        }
    }

    public byte[] getBytes()
    {
        return m_bytes;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof Raw && Arrays.equals(m_bytes, ((Raw) other).m_bytes);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(m_bytes);
    }

    @Override
    public String toString()
    {
        return HexFormat.of().withUpperCase().formatHex(m_bytes);
    }
}
