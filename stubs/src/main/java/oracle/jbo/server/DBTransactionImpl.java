/*
 * Stand-in for the host's business-component framework: a transaction over one repository
 * connection with auto-commit off, opened when first used.
 */
package oracle.jbo.server;

import java.sql.SQLException;
import java.sql.Statement;

import oracle.jbo.JboException;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.conn.Repository;

class DBTransactionImpl implements DBTransaction
{
    private OracleConnection m_conn;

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
            getConnection().commit();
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
