/*
 * Stand-in for the host's business-component framework: a numeric attribute value.
 */
package oracle.jbo.domain;

import java.math.BigDecimal;

/**
 * This stub extends java.lang.Number, unlike the framework's Number, which derives from the JDBC
 * driver's NUMBER, so instanceof checks differ.
 */
public class Number extends java.lang.Number
{
    private static final long serialVersionUID = 1L;
    private final BigDecimal m_value;

    public Number(BigDecimal value)
    {
        m_value = value;
    }

    public Number(int value)
    {
        m_value = BigDecimal.valueOf(value);
    }

    public BigDecimal bigDecimalValue()
    {
        return m_value;
    }

    @Override
    public int intValue()
    {
        return m_value.intValue();
    }

    @Override
    public long longValue()
    {
        return m_value.longValue();
    }

    @Override
    public float floatValue()
    {
        return m_value.floatValue();
    }

    @Override
    public double doubleValue()
    {
        return m_value.doubleValue();
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof Number && m_value.compareTo(((Number) other).m_value) == 0;
    }

    @Override
    public int hashCode()
    {
        return m_value.stripTrailingZeros().hashCode();
    }

    @Override
    public String toString()
    {
        return m_value.toPlainString();
    }
}
