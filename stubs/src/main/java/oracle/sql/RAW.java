/*
 * Stand-in for the host JDBC driver's binary value; the repository adapter binds it as bytea.
 */
package oracle.sql;

public class RAW
{
    private final byte[] m_bytes;

    public RAW(byte[] bytes)
    {
        m_bytes = bytes;
    }

    /** From bytes, or from hexadecimal text. */
    public RAW(Object value)
    {
        m_bytes = value instanceof String ? hexString2Bytes((String) value) : (byte[]) value;
    }

    public static byte[] hexString2Bytes(String hex)
    {
        return java.util.HexFormat.of().parseHex(hex);
    }

    public byte[] getBytes()
    {
        return m_bytes;
    }

    public String stringValue()
    {
        return java.util.HexFormat.of().withUpperCase().formatHex(m_bytes);
    }
}
