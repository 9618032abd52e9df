/*
 * Stand-in for the host deployment-procedure framework's entry point: a manager working on the
 * given repository connection.
 */
package oracle.sysman.emSDK.core.job.procedure;

import java.sql.Connection;

public class ProcedureManagerFactory
{
    private final Connection m_conn;

    private ProcedureManagerFactory(Connection conn)
    {
        m_conn = conn;
    }

    public static ProcedureManagerFactory instance(Connection conn)
    {
        return new ProcedureManagerFactory(conn);
    }

    public ProcedureManager getManager()
    {
        return new ProcedureManager(m_conn);
    }
}
