package oracle.sysman.orachk.util.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

import org.apache.log4j.Logger;

/**
 * Repository queries for targets over a connection supplied by the caller. The connection is never
 * closed here, only statements and result sets. SQL and entity errors are logged and rethrown as
 * unchecked EMSystemException.
 */
public class TargetDataDAO {

  private static Logger m_log = Logger.getLogger(TargetDataDAO.class);

  Connection m_conn;

  /**
   * Stored procedure call: system, ancestor type, ancestor GUID and descendant type go in, and the
   * fifth parameter returns the descendant name array.
   */
  private static final String ASSOC_TRAVERSAL_SQL = "{ call orhc_orachk.get_ll_targets (?,?,?,?,?)}";
  private static final String CONFIG_METRIC_VIEW= "select distinct view_name,full_table_path from GC_ECM_MD_TABLES where target_type=? and view_name=?";
  private static final String GET_TARGET_NAME = "select target_name from mgmt$target where target_guid=?";


  public TargetDataDAO(Connection conn)
  {
    m_conn = conn;   

  }

  /** Retrieves the list of the secondary targets associated with the primary target.
   * @param ancestor  The primary target for which sescendant information is being  obtained
   * @param descendantType  The type  of descendant to be searched
   * @param system  The system name
   * @return  List of ManageableEntity objects
   */
  public List<ManageableEntity> getDescendantTargets(ManageableEntity ancestor,String descendantType,String system)
  {
    m_log.debug("Syetm : "+system + " Ancestor type : "+ ancestor.getType() +" Ancestor Name: "+ancestor.getName()+" descendant type : "+descendantType);


    List<ManageableEntity> descendants = new ArrayList<ManageableEntity>();

    OracleCallableStatement stmt=null;

   EntityManager mgr = EntityManager.instance();

   try {

     String targetGuid = mgr.getEntityGuid(m_conn, ancestor);

     // The entity GUID comes back as a hex string and is converted to raw bytes for the RAW
     // parameter.
     RAW ancestorGuid = new RAW(RAW.hexString2Bytes(targetGuid));

     stmt = (OracleCallableStatement) m_conn.prepareCall(ASSOC_TRAVERSAL_SQL);

     stmt.setString(1, system);
     stmt.setString(2, ancestor.getType());
     stmt.setRAW(3, ancestorGuid);
     stmt.setString(4, descendantType);
     // The out parameter is registered as the named SQL array type ORHC_TARGET_NAME_ARRAY and read
     // back as String[].
     stmt.registerOutParameter(5, OracleTypes.ARRAY, "ORHC_TARGET_NAME_ARRAY");

     // execute and retrieve the returned name array
     stmt.execute();

     String[] descendantNames = (String[])stmt.getArray(5).getArray();

     m_log.debug(" Number of descendants found : "+ descendantNames.length);
     for(String descendantName : descendantNames) {
       // Every name is paired with the requested descendant type; an empty array yields an empty
       // list.
       descendants.add(new ManageableEntity(descendantType,descendantName));
     }


  } catch (SQLException e) {
    m_log.error(e.getMessage(),e);
    throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getLocalizedMessage()),null, e);
  }
  catch (InvalidEntityException e) {
    m_log.error(e.getMessage(),e);
    throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getLocalizedMessage()),null, e);
  }
  finally
  {
    JDBCUtil.close(stmt);
  }

  return descendants;

  }

  /**
   *
   * @param target  workflow target entity
   * @param propName target property name
   * @return the property value, or null if not found
   */
  public String getTargetProperty(ManageableEntity target, String propName)
  {
    m_log.debug("Looking for target : " + target.getName() + " property : " + propName);

    EntityManager mgr = EntityManager.instance();

    String propVal = null;

   try {
  TargetProperty[] props = mgr.getProperties(m_conn, target);
  for(TargetProperty prop : props)
  {

    // Names match ignoring case and the first match wins; without a match the result stays null.
    if(propName.equalsIgnoreCase(prop.getName()))
    {
      propVal = prop.getValue();
      break;
    }
  }
} catch (InvalidEntityException e) {
  m_log.error(e.getMessage(),e);
  throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getLocalizedMessage()),null, e);
}
    catch (EntityException e) {
      m_log.error(e.getMessage(),e);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getLocalizedMessage()),null, e);
    }catch (SQLException e) {
    m_log.error(e.getMessage(),e);
    throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getLocalizedMessage()),null, e);
  }
   m_log.debug("Target property value is : "+propVal);
  return propVal;

  }

  /**
   * Retrieves the value of a Configuration Metric column for a given target
   * @param target target for which configuration needs to be retrieved
   * @param sdkView The SDK view name for the configuration metric
   * @param columnName The column name whose value is to be returned
   * @return the column value, or null if no row is found
   */
  public Object getConfigurationData(ManageableEntity target, String sdkView, String columnName){
    m_log.debug(" Looking for configuation value of : " + columnName + " for configuation metric : "+ sdkView);
    // The view name is concatenated into the SQL, so it must start with MGMT$ or CM$ exactly, in
    // upper case.
    if (sdkView == null || !(sdkView.startsWith("MGMT$") || sdkView.startsWith("CM$")))
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Invalid View "+sdkView),null, null); // internal error
    // the column name is concatenated into the SQL, so only plain identifiers are accepted
    if(columnName == null || !columnName.matches("[A-Za-z_][A-Za-z0-9_$#]*"))
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Invalid column "),null, null);
    }

    // The view must also be listed for this target type in GC_ECM_MD_TABLES before it is queried.
    if(!isConfigMetric(target.getType(), sdkView))
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Not a configuration metric "),null, null);
    String sql = "select "+columnName+ " from "+sdkView+" where CM_TARGET_TYPE=? and CM_TARGET_NAME=?";

    PreparedStatement stmt=null;
    ResultSet rs=null;

  try {
    stmt = m_conn.prepareStatement(sql);
    stmt.setString(1, target.getType());
    stmt.setString(2, target.getName());
    rs = stmt.executeQuery();

    // Only the first row is read; a missing row and a SQL NULL value both give null.
    if(rs.next())
    {
      return rs.getObject(1);
    }


  } catch (SQLException e) {
    m_log.error(e.getMessage(),e);
    throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getLocalizedMessage()),null, e);
  }
  finally{
    // Runs after the return inside the try, so statement and result set are closed on every path.
    JDBCUtil.close(stmt,rs);

  }

  return null;
  }

  private boolean isConfigMetric (String targetType, String sdkView)
  {
    PreparedStatement stmt=null;
    ResultSet rs=null;
    boolean result = false;

    try {
      stmt = m_conn.prepareStatement(CONFIG_METRIC_VIEW);
      stmt.setNString(1, targetType);
      stmt.setString(2, sdkView);
      rs = stmt.executeQuery();

      // Any matching row makes the view a configuration metric for the type.
      if(rs.next())
        result = true;

    } catch (SQLException e) {
      m_log.error(e.getMessage(),e);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getLocalizedMessage()),null, e);
    } finally{
      JDBCUtil.close(stmt,rs);
    }
    return result;
  }

  /**
   * Obtain the target name from the target guid
   * @param targetGuid
   * @return The target name, or null if not found
   * @throws SQLException
   */
  public String getTargetNameFromId(String targetGuid) throws SQLException {

    m_log.debug(" retrieving  target name ");

    PreparedStatement stmt = null;
    ResultSet result = null;
    String targetName = null;
    try{
      RAW tguid = new RAW(RAW.hexString2Bytes(targetGuid));
      stmt = m_conn.prepareStatement(GET_TARGET_NAME);
      stmt.setObject(1, tguid);

      m_log.debug(" executing sql " +  GET_TARGET_NAME);

      result = stmt.executeQuery();
      if(result!=null){
        if(result.next()){
          targetName = result.getString(1);
        }
      }
    } catch(SQLException ex){
      m_log.error(ex.getMessage(),ex);
      // The cause is wrapped in a new SQLException, so callers still receive a checked
      // SQLException.
      throw new SQLException(ex);
    } finally{
      // The result set is closed before its statement.
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
    }
    return targetName;
  }
}
