/*
 * Stand-in for the host deployment-procedure framework's text value.
 */
package oracle.sysman.emSDK.core.job.procedure.configuration;

import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

public class ScalarValue extends ValueObject
{
    private static final long serialVersionUID = 1L;
    private String m_value;

    public String getActualValue()
    {
        return m_value;
    }

    public void setActualValue(String value) throws LockedVariableException
    {
        m_value = value;
    }

    @Override
    public String toString()
    {
        return String.valueOf(m_value);
    }
}
