/*
 * Client-side proxy for OrachkTargetServiceAM. Each method forwards its call through
 * riInvokeExportedMethod, passing the method name, the parameter type names and the argument
 * values, then casts the returned object. The type-name arrays must match the interface's String
 * parameters, or the call cannot be matched.
 */
package oracle.sysman.orachk.core.services.client;

import java.util.List;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.orachk.core.services.common.OrachkTargetServiceAM;
import oracle.sysman.orachk.entity.TargetDetails;

public class OrachkTargetServiceAMClient extends ApplicationModuleImpl
    implements OrachkTargetServiceAM
{

  /**
   * Looks up the nested module by the same instance name the server-side class uses.
   */
  public ApplicationModule getOrachkMetadataServicesAM ()
  {
    return (ApplicationModule) this
        .findApplicationModule("OrachkMetadataServices");
  }

  @Override
  public List fetchLowLevelTargets (String system, String targettype,
      String targetguid, String systarget)
  {
    Object _ret = riInvokeExportedMethod(this, "fetchLowLevelTargets",
        new String[] { "java.lang.String", "java.lang.String",
            "java.lang.String", "java.lang.String" }, new Object[] { system,
            targettype, targetguid, systarget });
    // Cast to a raw List, so element types are not checked on this side.
    return (List) _ret;
  }

  @Override
  public Map<String, TargetDetails> fetchEMSystemTargets (String hltarget)
  {
    Object _ret = riInvokeExportedMethod(this, "fetchEMSystemTargets",
        new String[] { "java.lang.String" }, new Object[] { hltarget });
    return (Map) _ret;
  }

  @Override
  public String fetchLLTargetType (String systemid, String hltarget)
  {
    Object _ret = riInvokeExportedMethod(this, "fetchLLTargetType",
        new String[] { "java.lang.String", "java.lang.String" }, new Object[] {
            systemid, hltarget });
    return (String) _ret;
  }

}
