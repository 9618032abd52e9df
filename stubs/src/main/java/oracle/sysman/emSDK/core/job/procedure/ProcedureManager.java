/*
 * Stand-in for the host deployment-procedure framework's manager: procedure definitions (see
 * Procedure), configurations and their values, and submissions. A submission is recorded in the
 * host tables proc_submissions and proc_executions through the manager's connection, so it is run
 * (by ProcedureRunner, the host's job system) only once the submitting transaction has committed.
 */
package oracle.sysman.emSDK.core.job.procedure;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.MapValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;

public class ProcedureManager
{
    private final Connection m_conn;

    ProcedureManager(Connection conn)
    {
        m_conn = conn;
    }

    /** The named procedure in the given version, or null when there is none. */
    public Procedure getProcedureByName(String name, String version) throws PAFException
    {
        Procedure proc = Procedure.load(name);
        return proc != null && proc.getOOBProcVersion().equals(version) ? proc : null;
    }

    /** The named procedure, or null when there is none. */
    public Procedure getLatestProcedureByName(String name) throws PAFException
    {
        return Procedure.load(name);
    }

    public ProcedureConfiguration createProcedureConfiguration(Procedure proc)
    {
        return new ProcedureConfiguration(proc, new ConfigData(proc.getTargetLists(), proc.getVariables()));
    }

    public MapValue createMapValue()
    {
        return new MapValue();
    }

    public ListValue createListValue()
    {
        return new ListValue();
    }

    public ScalarValue createScalarValue()
    {
        return new ScalarValue();
    }

    /**
     * Records the submission, with its configuration serialised, and its execution SCHEDULED.
     * Returns the submission GUID.
     */
    public String submitProcedure(ProcedureConfiguration config) throws PAFException, SQLException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            out.writeObject(config.getConfigData());
        }
        catch (IOException e)
        {
            throw new PAFException("Could not keep the configuration of procedure " + config.getProcedure().getName(), e);
        }
        String submission = newGuid();
        try (PreparedStatement ps = m_conn.prepareStatement(
            "insert into proc_submissions (submission_guid, procedure_name, procedure_version, configuration) values (?, ?, ?, ?)"))
        {
            ps.setString(1, submission);
            ps.setString(2, config.getProcedure().getName());
            ps.setString(3, config.getProcedure().getOOBProcVersion());
            ps.setBytes(4, bytes.toByteArray());
            ps.executeUpdate();
        }
        try (PreparedStatement ps = m_conn.prepareStatement(
            "insert into proc_executions (execution_guid, submission_guid, status) values (?, ?, 'SCHEDULED')"))
        {
            ps.setString(1, newGuid());
            ps.setString(2, submission);
            ps.executeUpdate();
        }
        return submission;
    }

    /** The executions of the submission, latest first. */
    public List<ProcedureExecutionInfo> getExecutionInfosBySubmissionID(String submissionGuid) throws PAFException, SQLException
    {
        try (PreparedStatement ps = m_conn.prepareStatement("select 1 from proc_submissions where submission_guid = ?"))
        {
            ps.setString(1, submissionGuid);
            try (ResultSet rs = ps.executeQuery())
            {
                if (!rs.next())
                    throw new PAFException("No procedure submission " + submissionGuid);
            }
        }
        return executions(m_conn, "submission_guid", submissionGuid);
    }

    /** The executions whose column (submission_guid or execution_guid) holds the GUID, latest first. */
    static List<ProcedureExecutionInfo> executions(Connection conn, String column, String guid) throws SQLException
    {
        List<ProcedureExecutionInfo> infos = new ArrayList<ProcedureExecutionInfo>();
        try (PreparedStatement ps = conn.prepareStatement(
            "select execution_guid, status, error from proc_executions where " + column + " = ? order by seq desc");
             PreparedStatement steps = conn.prepareStatement(
            "select step_name, target_name, status, output from proc_step_runs where execution_guid = ? order by run_no"))
        {
            ps.setString(1, guid);
            try (ResultSet rs = ps.executeQuery())
            {
                while (rs.next())
                {
                    List<ProcedureExecutionInfo.Step> runs = new ArrayList<ProcedureExecutionInfo.Step>();
                    steps.setString(1, rs.getString(1));
                    try (ResultSet srs = steps.executeQuery())
                    {
                        while (srs.next())
                            runs.add(new ProcedureExecutionInfo.Step(srs.getString(1), srs.getString(2), srs.getString(3), srs.getString(4)));
                    }
                    infos.add(new ProcedureExecutionInfo(rs.getString(1), rs.getString(2), rs.getString(3), runs));
                }
            }
        }
        return infos;
    }

    private static String newGuid()
    {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
