/*
 * Resolves a software library folder from an internal path and finds its newest child folder by
 * treating the child display names as version strings. The constructor registers a
 * ProvisionContextImpl with the given connection and the current EM user, checks for writeable
 * storage, and loads the folder into m_comp. Both lookup methods read m_comp, so they depend on
 * that constructor having succeeded. getLatestSubDirectory returns the newest child's internal
 * path, while getLatestSubDirectoryURN returns its URN.
 */
package oracle.sysman.orachk.util.entity;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Comparator;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.orachk.common.OrachkException;

import org.apache.log4j.Logger;

/**
 *
 * Class to encapsulate software library defintion
 *
 */
public class SwLibDirectory {

  private static final Logger m_log = Logger.getLogger(SwLibDirectory.class);

  String m_swlibInternalPath;
  ComponentCategory m_comp;
  Connection m_conn;

  /**
   * Orders folders by VersionUtil.compareVersion on their display names, so an ascending sort puts
   * the highest-ranked version last.
   */
  private class VersionComparator implements Comparator<ComponentCategory>{
    @Override
    public int compare(ComponentCategory o1, ComponentCategory o2){
      return(VersionUtil.compareVersion(o1.getDisplayName(),o2.getDisplayName()));
    }
  } // VersionComparator

  /**
   * Wraps the checked library exceptions from initialize in OrachkException; because this
   * constructor declares no throws, that type is unchecked.
   */
  public SwLibDirectory(Connection conn,String swlibInternalPath)
  {
    this.m_swlibInternalPath = swlibInternalPath;
    this.m_conn = conn;
try
{
  m_log.debug("Intializing directory for path: " + this.m_swlibInternalPath);
  initialize();

} catch(ComponentException e){
  throw new OrachkException(e.getMessage(), e);
} catch(StorageException e){
  throw new OrachkException(e.getMessage(), e);
}
  }

  private void initialize() throws StorageException,ComponentException{
    String user = EMExecutionContext.getExecutionContext().getEMUser();

    ProvisionContext provCtx = new ProvisionContextImpl(this.m_conn,user);
    ProvisioningRequest.setContext(provCtx);
    StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
    boolean configured = smgr.isWriteableStorageConfigured();

    if(!configured){
      throw new OrachkException(" Software library not configured",null,"ORACHK_SWLIB_NOT_CONFIGURED");

    }
    ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
    // m_comp holds the category (folder) found at the path, not a component.
    this.m_comp = cmgr.getCategory(cmgr.getURNForInternalPath(this.m_swlibInternalPath));
  }

  public String getLatestSubDirectory(){
    try{
    ComponentCategory[] subDirs = this.m_comp.getChildCategories();
    int numOfChildFolders = subDirs.length;

    // Sorting reorders the array returned by getChildCategories. A folder with no child
    // categories has no latest version.
    if (numOfChildFolders == 0)
      throw new OrachkException(" No version found in software library folder " + this.m_swlibInternalPath);
    // With three child folders, the array is sorted ascending by version and index 2
    // (numOfChildFolders-1) is the newest.
    Arrays.sort(subDirs, new VersionComparator());
    URN latestDirUrn = subDirs[numOfChildFolders-1].getUrn();

    String user = EMExecutionContext.getExecutionContext().getEMUser();
    // The context is registered again with the stored connection and the current user before the
    // component manager turns the URN into a path.
    ProvisionContext provCtx = new ProvisionContextImpl(this.m_conn,user);
    ProvisioningRequest.setContext(provCtx);
    ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
    return cmgr.getCategoryInternalPath(latestDirUrn);
  } catch(ComponentException ce){
    throw new OrachkException(ce.getMessage(), ce);
  }
  }

  public URN getLatestSubDirectoryURN(){
    try{
      ComponentCategory[] subDirs = this.m_comp.getChildCategories();
      int numOfChildFolders = subDirs.length;

      // Runs the same empty check and sort as getLatestSubDirectory, but returns the URN without
      // setting a context or calling the component manager.
      if (numOfChildFolders == 0)
        throw new OrachkException(" No version found in software library folder " + this.m_swlibInternalPath);
      Arrays.sort(subDirs, new VersionComparator());
      return subDirs[numOfChildFolders-1].getUrn();
    } catch(ComponentException ce){
      throw new OrachkException(ce.getMessage(), ce);
    }
  }
}
