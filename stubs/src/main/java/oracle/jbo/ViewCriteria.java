/*
 * Stand-in for the host's business-component framework: a named view criteria of a view object's definition.
 */
package oracle.jbo;

public class ViewCriteria
{
    private final String m_name;

    public ViewCriteria(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    /** Criteria here are their definition's where clause alone, so there is nothing to undo. */
    public void resetCriteria()
    {
    }
}
