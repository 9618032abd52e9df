/*
 * Stand-in for the host's target property: a name and a value.
 */
package oracle.sysman.emSDK.emd.dtd;

public class TargetProperty
{
    private final String m_name;
    private final String m_value;

    public TargetProperty(String name, String value)
    {
        m_name = name;
        m_value = value;
    }

    public String getName()
    {
        return m_name;
    }

    public String getValue()
    {
        return m_value;
    }
}
