package oracle.sysman.orachk.util.entity;

import java.sql.Connection;

import oracle.sysman.emSDK.swlib.context.ProvisionContext;

/** Creates a context to be passed to ComponentManager methods
 */

public class ProvisionContextImpl implements ProvisionContext
{
   private Connection m_connection = null;
   private String m_userName = null;

  /**
   * Constructor
   * @param connection The JDBC connection
   * @param userName the caller user name
   */
  public ProvisionContextImpl(Connection connection, String userName)
   {
      // The connection is held as given and returned unchanged by getRepositoryConnection.
      m_connection = connection;
      m_userName = userName;
   }

  /**
   * Rollback requests are ignored; this context never commits, rolls back or closes the
   * connection.
   */
  @Override
  public void setRollbackOnly() {
  }

  @Override
  public Connection getRepositoryConnection() {
    return m_connection;
  }

  @Override
  public String getCallerUsername() {
    return m_userName;
  }
}
