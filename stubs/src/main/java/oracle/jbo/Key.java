/*
 * Stand-in for the host's business-component framework: the key values of a row.
 */
package oracle.jbo;

import java.util.Arrays;

public class Key
{
    private final Object[] m_values;

    public Key(Object[] values)
    {
        m_values = values.clone();
    }

    public Object[] getKeyValues()
    {
        return m_values.clone();
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof Key && Arrays.equals(m_values, ((Key) other).m_values);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(m_values);
    }

    @Override
    public String toString()
    {
        return Arrays.toString(m_values);
    }
}
