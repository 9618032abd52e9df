/*
 * Stand-in for the host's business-component framework: attribute values by name.
 */
package oracle.jbo.server;

import oracle.jbo.AttributeList;

public class AttributeListImpl implements AttributeList
{
    private final String[] m_names;
    private final Object[] m_values;

    public AttributeListImpl(String[] names, Object[] values)
    {
        m_names = names.clone();
        m_values = values.clone();
    }

    @Override
    public String[] getAttributeNames()
    {
        return m_names.clone();
    }

    @Override
    public Object getAttribute(String name)
    {
        for (int i = 0; i < m_names.length; i++)
            if (m_names[i].equals(name))
                return m_values[i];
        return null;
    }
}
