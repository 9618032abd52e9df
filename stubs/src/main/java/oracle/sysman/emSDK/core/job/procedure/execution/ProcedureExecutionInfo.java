/*
 * Stand-in for the host deployment-procedure framework's record of one execution of a submission:
 * its GUID, its status (SCHEDULED, RUNNING, SUCCEEDED, FAILED), the error that kept it from
 * running, and the steps run so far with their status and output.
 */
package oracle.sysman.emSDK.core.job.procedure.execution;

import java.util.List;

public class ProcedureExecutionInfo
{
    private final String m_guid;
    private final String m_status;
    private final String m_error;
    private final List<Step> m_steps;

    public ProcedureExecutionInfo(String guid, String status, String error, List<Step> steps)
    {
        m_guid = guid;
        m_status = status;
        m_error = error;
        m_steps = steps;
    }

    public String getGUID()
    {
        return m_guid;
    }

    public String getStatus()
    {
        return m_status;
    }

    public String getError()
    {
        return m_error;
    }

    public List<Step> getSteps()
    {
        return m_steps;
    }

    /** One step run on one target. */
    public static class Step
    {
        private final String m_name;
        private final String m_target;
        private final String m_status;
        private final String m_output;

        public Step(String name, String target, String status, String output)
        {
            m_name = name;
            m_target = target;
            m_status = status;
            m_output = output;
        }

        public String getName()
        {
            return m_name;
        }

        public String getTarget()
        {
            return m_target;
        }

        public String getStatus()
        {
            return m_status;
        }

        public String getOutput()
        {
            return m_output;
        }

        @Override
        public String toString()
        {
            return m_name + " on " + m_target + ": " + m_status + "\n" + m_output;
        }
    }
}
