/*
 * Stand-in for the host deployment-procedure framework's procedure variable.
 */
package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.io.Serializable;

import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

public class Variable implements Serializable
{
    private static final long serialVersionUID = 1L;
    private final String m_name;
    private ValueObject m_value;

    Variable(String name)
    {
        m_name = name;
    }

    public void setValue(ValueObject value) throws LockedVariableException
    {
        m_value = value;
    }
}
