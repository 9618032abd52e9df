/*
 * Stand-in for the host's business-component framework: a transaction over one repository
 * connection with auto-commit off, opened when first used. The rows and entities changed in it
 * are posted, in the order they were first changed, when it commits.
 */
package oracle.jbo.server;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import oracle.jbo.JboException;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.conn.Repository;

class DBTransactionImpl implements DBTransaction
{
    /** A row or entity with a change to post. */
    interface Postable
    {
        void post(Connection conn) throws SQLException;
    }

    private OracleConnection m_conn;
    private final Set<Postable> m_pending = new LinkedHashSet<Postable>();

    void addPending(Postable change)
    {
        m_pending.add(change);
    }

    void removePending(Postable change)
    {
        m_pending.remove(change);
    }

    OracleConnection getConnection()
    {
        try
        {
            if (m_conn == null)
            {
                m_conn = Repository.connect();
                m_conn.setAutoCommit(false);
            }
            return m_conn;
        }
        catch (SQLException e)
        {
            throw new JboException(e);
        }
    }

    @Override
    public Statement createStatement(int prefetch)
    {
        try
        {
            return getConnection().createStatement();
        }
        catch (SQLException e)
        {
            throw new JboException(e);
        }
    }

    @Override
    public void commit()
    {
        try
        {
            for (Postable change : new ArrayList<Postable>(m_pending))
                change.post(getConnection());
            getConnection().commit();
            m_pending.clear();
        }
        catch (SQLException e)
        {
            throw new JboException(e);
        }
    }

    @Override
    public void rollback()
    {
        try
        {
            m_pending.clear();
            getConnection().rollback();
        }
        catch (SQLException e)
        {
            throw new JboException(e);
        }
    }

    void close()
    {
        try
        {
            if (m_conn != null)
                m_conn.close();
        }
        catch (SQLException e)
        {
            throw new JboException(e);
        }
    }
}
