/*
 * Stand-in for the host's job system running deployment procedures. runPending() runs the
 * committed SCHEDULED executions in submission order: for each step of the procedure definition,
 * in order, and each target of its target lists, it runs the step class with the step's argument
 * on an ExecutionContext, commits the step's context connection when the step returns and rolls
 * it back when it throws. Each step's status and output go to proc_step_runs; the first failed
 * step ends the execution FAILED, else it ends SUCCEEDED.
 */
package oracle.sysman.emSDK.core.job.procedure;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.svc.conn.Repository;

public final class ProcedureRunner
{
    private ProcedureRunner()
    {
    }

    /** Runs the pending executions; returns each one run, with its status and steps. */
    public static List<ProcedureExecutionInfo> runPending() throws SQLException
    {
        List<ProcedureExecutionInfo> runs = new ArrayList<ProcedureExecutionInfo>();
        try (Connection conn = Repository.connect())
        {
            List<String> pending = new ArrayList<String>();
            try (PreparedStatement ps = conn.prepareStatement(
                "select execution_guid from proc_executions where status = 'SCHEDULED' order by seq");
                 ResultSet rs = ps.executeQuery())
            {
                while (rs.next())
                    pending.add(rs.getString(1));
            }
            for (String execution : pending)
            {
                if (claim(conn, execution))
                {
                    run(conn, execution);
                    runs.addAll(ProcedureManager.executions(conn, "execution_guid", execution));
                }
            }
        }
        return runs;
    }

    private static boolean claim(Connection conn, String execution) throws SQLException
    {
        try (PreparedStatement ps = conn.prepareStatement(
            "update proc_executions set status = 'RUNNING', started_at = now() where execution_guid = ? and status = 'SCHEDULED'"))
        {
            ps.setString(1, execution);
            return ps.executeUpdate() == 1;
        }
    }

    private static void run(Connection conn, String execution) throws SQLException
    {
        String name;
        String version;
        byte[] config;
        try (PreparedStatement ps = conn.prepareStatement(
            "select s.procedure_name, s.procedure_version, s.configuration from proc_submissions s"
            + " join proc_executions e on e.submission_guid = s.submission_guid where e.execution_guid = ?"))
        {
            ps.setString(1, execution);
            try (ResultSet rs = ps.executeQuery())
            {
                rs.next();
                name = rs.getString(1);
                version = rs.getString(2);
                config = rs.getBytes(3);
            }
        }
        boolean ok = true;
        String error = null;
        try
        {
            Procedure proc = Procedure.load(name);
            if (proc == null || !version.equals(proc.getOOBProcVersion()))
                throw new PAFException("No definition of procedure " + name + " version " + version);
            ConfigData data;
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(config)))
            {
                data = (ConfigData) in.readObject();
            }
            int run = 0;
            for (int step = 0; ok && step < proc.getSteps().size(); step++)
            {
                for (String list : proc.getTargetLists())
                {
                    for (Target target : data.getTargetList(list).getTargets())
                    {
                        if (ok)
                            ok = runStep(conn, execution, ++run, step + 1, proc.getSteps().get(step), target);
                    }
                }
            }
        }
        catch (PAFException | IOException | ClassNotFoundException e)
        {
            ok = false;
            error = e.getMessage();
        }
        try (PreparedStatement ps = conn.prepareStatement(
            "update proc_executions set status = ?, error = ?, ended_at = now() where execution_guid = ?"))
        {
            ps.setString(1, ok ? "SUCCEEDED" : "FAILED");
            ps.setString(2, error);
            ps.setString(3, execution);
            ps.executeUpdate();
        }
    }

    private static boolean runStep(Connection conn, String execution, int run, int stepNo, String[] step, Target target)
        throws SQLException
    {
        ExecutionContext ctx = new ExecutionContext(target);
        boolean ok = true;
        try
        {
            Function function = (Function) Class.forName(step[0], true, Thread.currentThread().getContextClassLoader())
                .getDeclaredConstructor().newInstance();
            function.execute(ctx, step[1] == null ? new Object[0] : new Object[] { step[1] });
            ctx.finish(true);
        }
        catch (Exception e)
        {
            ok = false;
            ctx.writeOutput(e.toString());
            for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause())
                ctx.writeOutput("caused by: " + cause);
            try
            {
                ctx.finish(false);
            }
            catch (SQLException r)
            {
                ctx.writeOutput("rollback failed: " + r.getMessage());
            }
        }
        String simpleName = step[0].substring(step[0].lastIndexOf('.') + 1);
        try (PreparedStatement ps = conn.prepareStatement(
            "insert into proc_step_runs (execution_guid, run_no, step_no, step_name, target_name, status, output)"
            + " values (?, ?, ?, ?, ?, ?, ?)"))
        {
            ps.setString(1, execution);
            ps.setInt(2, run);
            ps.setInt(3, stepNo);
            ps.setString(4, step[1] == null ? simpleName : simpleName + " " + step[1]);
            ps.setString(5, target.getName());
            ps.setString(6, ok ? "SUCCEEDED" : "FAILED");
            ps.setString(7, ctx.getOutput());
            ps.executeUpdate();
        }
        return ok;
    }
}
