/*
 * Stand-in for the host deployment-procedure framework's configuration of one submission of a
 * procedure.
 */
package oracle.sysman.emSDK.core.job.procedure.configuration;

import oracle.sysman.emSDK.core.job.procedure.Procedure;

public class ProcedureConfiguration
{
    private final Procedure m_procedure;
    private final ConfigData m_data;

    public ProcedureConfiguration(Procedure procedure, ConfigData data)
    {
        m_procedure = procedure;
        m_data = data;
    }

    public Procedure getProcedure()
    {
        return m_procedure;
    }

    public ConfigData getConfigData()
    {
        return m_data;
    }
}
