/*
 * Stand-in for the host job system's handle of one step of a job, given to the step's command.
 * getContextConnection hands out a new repository connection (auto-commit on) on each call; the
 * manager closes those still open in close(), when the step is over. The output goes to the host
 * table job_output and the published job parameters to job_params, under the job's id; the status
 * category is kept for the job to read.
 */
package oracle.sysman.emSDK.job;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.svc.conn.Repository;

public class CommandManager implements AutoCloseable
{
    private final String m_jobId;
    private final String m_step;
    private final List<Connection> m_connections = new ArrayList<Connection>();
    private Integer m_statusCodeCategory;

    public CommandManager(String jobId, String step)
    {
        m_jobId = jobId;
        m_step = step;
    }

    public Connection getContextConnection() throws SQLException
    {
        Connection conn = Repository.connect();
        m_connections.add(conn);
        return conn;
    }

    public void setStatusCodeCategory(int category)
    {
        m_statusCodeCategory = category;
    }

    /** The category the command set, or null when it set none. */
    public Integer getStatusCodeCategory()
    {
        return m_statusCodeCategory;
    }

    public void writeOutput(String text) throws SQLException
    {
        try (Connection conn = Repository.connect();
             PreparedStatement ps = conn.prepareStatement("insert into job_output (job_id, step_name, text) values (?, ?, ?)"))
        {
            ps.setString(1, m_jobId);
            ps.setString(2, m_step);
            ps.setString(3, text);
            ps.executeUpdate();
        }
    }

    /** The step's output, one line for each writeOutput. */
    public String getOutput() throws SQLException
    {
        StringBuilder out = new StringBuilder();
        try (Connection conn = Repository.connect();
             PreparedStatement ps = conn.prepareStatement("select text from job_output where job_id = ? and step_name = ? order by seq"))
        {
            ps.setString(1, m_jobId);
            ps.setString(2, m_step);
            try (ResultSet rs = ps.executeQuery())
            {
                while (rs.next())
                    out.append(rs.getString(1)).append('\n');
            }
        }
        return out.toString();
    }

    /** Publishes the parameters for the job's later steps, replacing earlier values of the same name. */
    public void addJobParams(Connection conn, Parameter[] params) throws SQLException
    {
        try (PreparedStatement delete = conn.prepareStatement("delete from job_params where job_id = ? and name = ?");
             PreparedStatement insert = conn.prepareStatement("insert into job_params (job_id, name, idx, value) values (?, ?, ?, ?)"))
        {
            for (Parameter param : params)
            {
                delete.setString(1, m_jobId);
                delete.setString(2, param.getName());
                delete.executeUpdate();
                for (int i = 0; i < param.getValues().length; i++)
                {
                    insert.setString(1, m_jobId);
                    insert.setString(2, param.getName());
                    insert.setInt(3, i);
                    insert.setString(4, param.getValues()[i]);
                    insert.executeUpdate();
                }
            }
        }
    }

    /** The values of the job parameter, empty when no step published it. */
    public String[] getJobParamValues(String name) throws SQLException
    {
        List<String> values = new ArrayList<String>();
        try (Connection conn = Repository.connect();
             PreparedStatement ps = conn.prepareStatement("select value from job_params where job_id = ? and name = ? order by idx"))
        {
            ps.setString(1, m_jobId);
            ps.setString(2, name);
            try (ResultSet rs = ps.executeQuery())
            {
                while (rs.next())
                    values.add(rs.getString(1));
            }
        }
        return values.toArray(new String[values.size()]);
    }

    @Override
    public void close()
    {
        for (Connection conn : m_connections)
            JDBCUtil.close(conn);
        m_connections.clear();
    }
}
