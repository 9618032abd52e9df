/*
 * Stand-in for the host job system's job parameter: a name and its values.
 */
package oracle.sysman.emSDK.job.dtd;

public class Parameter
{
    private final String m_name;
    private final String[] m_values;

    public Parameter(String name, String[] values)
    {
        m_name = name;
        m_values = values;
    }

    public String getName()
    {
        return m_name;
    }

    public String[] getValues()
    {
        return m_values;
    }
}
