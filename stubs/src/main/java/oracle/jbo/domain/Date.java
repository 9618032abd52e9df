/*
 * Stand-in for the host's business-component framework: a date-time attribute value.
 */
package oracle.jbo.domain;

import java.sql.Timestamp;

public class Date
{
    private final Timestamp m_value;

    public Date(Timestamp value)
    {
        m_value = value;
    }

    public Timestamp timestampValue()
    {
        return m_value;
    }

    @Override
    public String toString()
    {
        return m_value.toString();
    }
}
