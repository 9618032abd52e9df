/*
 * Stand-in for the host software library's entity property: its value.
 */
package oracle.sysman.emSDK.swlib.component.properties;

public class EntityPropertyType
{
    private final Object m_value;

    EntityPropertyType(Object value)
    {
        m_value = value;
    }

    public Object getInitialValue()
    {
        return m_value;
    }
}
