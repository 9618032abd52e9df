/*
 * Stand-in for the host deployment-procedure framework's context of one step run on one target:
 * the target, the step's output and its context connection. The context connection is a
 * repository connection with auto-commit off, opened on first use and kept for the step; its
 * metadata reports the host's FGAConnection over the same physical connection. When the step ends
 * the runner commits it (step succeeded) or rolls it back (step failed) and closes it.
 */
package oracle.sysman.emSDK.core.job.procedure.execution;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.svc.conn.FGAConnection;
import oracle.sysman.emSDK.svc.conn.Repository;

public class ExecutionContext
{
    private final Target m_target;
    private final StringBuilder m_output = new StringBuilder();
    private OracleConnection m_physical;
    private OracleConnection m_context;

    public ExecutionContext(Target target)
    {
        m_target = target;
    }

    public Target getCurrentTarget()
    {
        return m_target;
    }

    public Connection getContextConnection() throws SQLException
    {
        if (m_context == null)
        {
            m_physical = Repository.connect();
            m_physical.setAutoCommit(false);
            m_context = (OracleConnection) Proxy.newProxyInstance(ExecutionContext.class.getClassLoader(),
                new Class<?>[] { OracleConnection.class }, (proxy, method, args) -> {
                    if (method.getName().equals("getMetaData"))
                        return metaData(m_physical.getMetaData());
                    return call(m_physical, method, args);
                });
        }
        return m_context;
    }

    public void writeOutput(String text)
    {
        m_output.append(text).append('\n');
    }

    public String getOutput()
    {
        return m_output.toString();
    }

    /** Commits (success) or rolls back the context connection, if the step opened it, and closes it. */
    public void finish(boolean success) throws SQLException
    {
        if (m_physical == null)
            return;
        try
        {
            if (success)
                m_physical.commit();
            else
                m_physical.rollback();
        }
        finally
        {
            m_physical.close();
            m_physical = null;
            m_context = null;
        }
    }

    private DatabaseMetaData metaData(DatabaseMetaData md)
    {
        FGAConnection fga = FGAConnection.over(m_physical);
        return (DatabaseMetaData) Proxy.newProxyInstance(ExecutionContext.class.getClassLoader(),
            new Class<?>[] { DatabaseMetaData.class }, (proxy, method, args) -> {
                if (method.getName().equals("getConnection"))
                    return fga;
                return call(md, method, args);
            });
    }

    private static Object call(Object target, Method method, Object[] args) throws Throwable
    {
        try
        {
            return method.invoke(target, args);
        }
        catch (InvocationTargetException e)
        {
            throw e.getCause();
        }
    }
}
