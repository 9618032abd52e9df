/*
 * Stand-in for the host deployment-procedure framework's value made of a list of values.
 */
package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

public class ListValue extends ValueObject
{
    private static final long serialVersionUID = 1L;
    private final List<ValueObject> m_values = new ArrayList<ValueObject>();

    public void add(ValueObject value) throws LockedVariableException
    {
        m_values.add(value);
    }

    @Override
    public String toString()
    {
        return m_values.toString();
    }
}
