/*
 * Wraps one software library entity so callers can read its version and its single stored file.
 * The entity is found either from an internal library path or by searching a directory URN for a
 * file name. Each constructor first registers a ProvisionContextImpl built from the given
 * connection and the current EM user, then checks that writeable storage is configured, and only
 * then looks the entity up; failures surface as OrachkException. The path form keeps a full
 * Component in m_comp. The directory form keeps only a ComponentSummary in m_compSumm and loads
 * the Component on the first version request. Readers such as getSWlibResource and toString use
 * m_comp when it is set and otherwise fall back to the summary.
 */
package oracle.sysman.orachk.util.entity;

import java.io.InputStream;
import java.sql.Connection;
import java.util.Iterator;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.orachk.common.OrachkException;
import oracle.sysman.orachk.util.services.EMSDKServicesAMImpl;

import org.apache.log4j.Logger;

public class SwLibComponent {
  private static final Logger m_log = Logger.getLogger(EMSDKServicesAMImpl.class.getName());

  /**
   * Set only by the path constructor; stays null in the directory form.
   */
  String m_swlibInternalPath;
  /**
   * Non-null after the path constructor; in the directory form it stays null until
   * getSWLibComponentVersion loads it through the summary URN.
   */
  Component m_comp;
  /**
   * Directory and file name searched by the second constructor; the path form leaves both unset.
   */
  URN m_directoryURN;
  String m_fileName;
  /**
   * Set only by the directory constructor, so the path form leaves it null and every reader checks
   * m_comp first.
   */
  ComponentSummary m_compSumm;


  /**
   * Resolves the Component eagerly and wraps the checked library exceptions; an unconfigured
   * library raises OrachkException from the lookup itself.
   */
  public SwLibComponent(Connection conn,String swlibInternalPath) throws OrachkException{
    this.m_swlibInternalPath = swlibInternalPath;
    try{
      m_comp = getSWLibComponent(conn);
    } catch(ComponentException e){
      throw new OrachkException(e.getMessage(), e);
    } catch(StorageException e){
      throw new OrachkException(e.getMessage(), e);
    }
  }

  public SwLibComponent(Connection conn,URN directory,String fileName) throws OrachkException{
    this.m_directoryURN = directory;
    this.m_fileName = fileName;
    try{
      this.m_compSumm = getSWLibComponentSummary(conn);
    } catch(ComponentException | EntitySearchException | StorageException e){
      throw new OrachkException(e.getMessage(), e);
    }
  }


  /**
  * Get the version of the software library component
  * @return The software library component version
  */

  public String getSWLibComponentVersion(){
    m_log.debug(" Entering method ");
    try{
      // In the directory form m_comp is still null, so the Component is fetched by the summary URN
      // and kept for later calls.
      if(m_comp==null){
        ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
        m_comp = cmgr.getComponent(m_compSumm.getUrn());
      }
      EntityPropertyDictionary dict = m_comp.getEntityPropertyDictionary();
      // The version is the initial value of the PRODUCT_VERSION property, cast to String.
      EntityPropertyType propType = dict.getType("PRODUCT_VERSION");

      return (String)propType.getInitialValue();

    } catch(ComponentException | PropertyException e){
      throw new OrachkException(e.getMessage(), e);
    }
  }


  /**
   * Obtain the Component of the given software library component
   * @param conn JDBC connection used to execute queries for software library
   * @return  Component found at the internal path
   * @throws StorageException Exception generated during creation of  ComponentManager
   * @throws ComponentException
   * @throws OrachkException if Sw Library is not configured
   */
  private Component getSWLibComponent(Connection conn) throws StorageException, ComponentException
  {

    String user = EMExecutionContext.getExecutionContext().getEMUser();

    // The context is registered before the storage and component managers are fetched, so it is in
    // place for the calls that follow.
    ProvisionContext provCtx = new ProvisionContextImpl(conn,user);
    ProvisioningRequest.setContext(provCtx);
    StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
    boolean configured = smgr.isWriteableStorageConfigured();

    if(!configured)
    {
      // Stops before any lookup when no writeable storage is configured, and tags the error with
      // the key ORACHK_SWLIB_NOT_CONFIGURED.
      throw new OrachkException(" Software library not configured",null,"ORACHK_SWLIB_NOT_CONFIGURED");

    }

    ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
    // Translates the internal path to a URN, then resolves that URN to the Component.
    URN entityURN = cmgr.getURNForInternalPath(this.m_swlibInternalPath);
    return cmgr.getComponent(entityURN);
  }

  /**
   * Obtain the ComponentSummary of the given software library component
   * @param conn JDBC connection
   * @return  ComponentSummary of the first component matching the file name in the directory
   * @throws StorageException
   * @throws ComponentException
   * @throws EntitySearchException
   */
private ComponentSummary getSWLibComponentSummary(Connection conn) throws StorageException, ComponentException, EntitySearchException
  {
    m_log.debug(" Entering method getSWLibComponentSummary for compoement " + m_fileName);
    String user = EMExecutionContext.getExecutionContext().getEMUser();

    ProvisionContext provCtx = new ProvisionContextImpl(conn,user);
    ProvisioningRequest.setContext(provCtx);
    StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();

    boolean configured = smgr.isWriteableStorageConfigured();

    if(!configured)
    {
      throw new OrachkException(" Software library not configured",null,"ORACHK_SWLIB_NOT_CONFIGURED");

    }

    SearchManager sm = ComponentManagerFactory.getInstance().getSearchManager();

    Filter dirFilter = sm.createInDirectoryFilter(this.m_directoryURN.getGuid(), false);

    SearchProperty nameProp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
    Filter nameFilter = sm.createMatchesFilter(nameProp,this.m_fileName,true);

    // The two filters are joined with AND, so a hit must lie in the given directory and also match
    // m_fileName.
    ANDFilter andFilter = sm.createANDFilter();
    andFilter.addFilter(dirFilter);
    andFilter.addFilter(nameFilter);

    ComponentSummary[] summ = sm.search(andFilter,true);

    // Only the first match is returned.
    if (summ.length == 0)
      throw new OrachkException(" No software library entity " + this.m_fileName + " found in the directory");
    return summ[0];
  }


  /**
   * Obtain the InputStream of the given software library component
   * @return  InputStream from software library represnting the given component
   * @throws OrachkException
   */
  public InputStream getSWlibResource() throws OrachkException{
    String displayName = m_comp!=null?m_comp.getDisplayName():m_compSumm.getDisplayName();
    m_log.debug(" Entering method. Component name is " + displayName);
    try{
      FileSet<?> fs = (m_comp!=null)?m_comp.getFileSet():m_compSumm.getFileSet();
      int numOFEntries = 0;
      FileEntry outfe = null;
      // Counts the entries and keeps the last one seen, so outfe is the sole entry when the count
      // is exactly one.
      Iterator fe = fs.getFileEntries().iterator();

      while(fe.hasNext()){
        numOFEntries ++;
        outfe = (FileEntry)fe.next();
      }
      // Both zero entries and two or more entries throw. For example, an empty set leaves
      // numOFEntries at 0 and outfe null, and the throw keeps outfe from being dereferenced.
      if(numOFEntries != 1)
        throw new IllegalArgumentException("More than one file exist for the component :"+displayName);

      // The caller owns the returned stream; RemoteClient.transferFile closes it in its finally
      // block.
      return outfe.getInputStream();
    } catch( ComponentException | StorageException e){
      throw new OrachkException(e.getMessage(), e);
    }
  }

  @Override
  public String toString()
  {
    // Uses the same fallback as getSWlibResource: the Component's display name when it is loaded,
    // otherwise the summary's.
    return m_comp!=null?m_comp.getDisplayName():m_compSumm.getDisplayName();
  }
}
