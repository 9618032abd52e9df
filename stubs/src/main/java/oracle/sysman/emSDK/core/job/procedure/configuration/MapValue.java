/*
 * Stand-in for the host deployment-procedure framework's value made of named values.
 */
package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

public class MapValue extends ValueObject
{
    private static final long serialVersionUID = 1L;
    private final Map<String, ValueObject> m_values = new LinkedHashMap<String, ValueObject>();

    public void setProperty(String name, ValueObject value) throws LockedVariableException
    {
        m_values.put(name, value);
    }

    @Override
    public String toString()
    {
        return m_values.toString();
    }
}
