/*
 * Stand-in for the host software library's properties of an entity, by name.
 */
package oracle.sysman.emSDK.swlib.component.properties;

import java.util.Map;

public class EntityPropertyDictionary
{
    private final Map<String, Object> m_values;

    public EntityPropertyDictionary(Map<String, Object> values)
    {
        m_values = values;
    }

    public EntityPropertyType getType(String name) throws PropertyException
    {
        if (!m_values.containsKey(name))
            throw new PropertyException("No property " + name, null);
        return new EntityPropertyType(m_values.get(name));
    }
}
