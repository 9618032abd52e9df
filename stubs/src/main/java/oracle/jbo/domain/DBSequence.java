/*
 * Stand-in for the host's business-component framework: a key filled from a database sequence when its row is posted; until then it holds a temporary negative value.
 */
package oracle.jbo.domain;

import java.util.concurrent.atomic.AtomicLong;

public class DBSequence
{
    private static final AtomicLong TEMPORARY = new AtomicLong();
    private long m_value;

    public DBSequence()
    {
        m_value = TEMPORARY.decrementAndGet();
    }

    public DBSequence(long value)
    {
        m_value = value;
    }

    public boolean isTemporary()
    {
        return m_value < 0;
    }

    public long longValue()
    {
        return m_value;
    }

    /** Called when the row is posted with the sequence's value. */
    public void setValue(long value)
    {
        m_value = value;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof DBSequence && ((DBSequence) other).m_value == m_value;
    }

    @Override
    public int hashCode()
    {
        return Long.hashCode(m_value);
    }

    @Override
    public String toString()
    {
        return String.valueOf(m_value);
    }
}
