/*
 * Client-side proxy for the setup service application module. Each service method forwards its
 * call by name to the server through riInvokeExportedMethod, passing the parameter type names
 * alongside the argument values, and casts the returned object to String. The two getters reach
 * nested application modules by instance name, so those names must match the module's
 * configuration.
 */
package oracle.sysman.orachk.mgmt.services.client;

import java.util.List;
import java.util.Map;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.orachk.mgmt.services.common.OrachkInstanceServiceAM;
import oracle.sysman.orachk.mgmt.services.common.OrachkSetupServiceAM;
import oracle.sysman.orachk.util.services.common.EMSDKServicesAM;

public class OrachkSetupServiceAMClient extends ApplicationModuleImpl implements OrachkSetupServiceAM
	{

	private static final long serialVersionUID = 3703636057855616768L;

	public OrachkSetupServiceAMClient()
		{
		super();
		}

	public OrachkInstanceServiceAM getOrachkInstanceServiceAM()
		{
		// The cast succeeds only if the nested module registered as "instanceService" implements
		// OrachkInstanceServiceAM.
		return (OrachkInstanceServiceAM) this.findApplicationModule("instanceService");
		}
	
	public EMSDKServicesAM getEMSDKServicesAM()
		{
		return (EMSDKServicesAM) this.findApplicationModule("sdkService");
		}

	public String runProbe(String system, String target, String targetType, String location,
			Boolean installationRequired, Boolean updateAutomatically, EMCredentialReference creds,
			Map props, List frequency){
		// The type-name array must list the server method's parameter types in order and pair one
		// to one with the values array so the server can resolve the method, so reordering either
		// array breaks the lookup.
		Object _ret = riInvokeExportedMethod(this, "runProbe", new String[]{"java.lang.String","java.lang.String","java.lang.String",
				"java.lang.String", "java.lang.Boolean","java.lang.Boolean","oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference","java.util.Map","java.util.List"},
				new Object[]{ system,  target,  targetType,
				 location,  installationRequired,  updateAutomatically,  creds,
				 props,  frequency});
		
		return (String) _ret;
	}
	
	public String startOrachkSvc(String configData){
		Object _ret = riInvokeExportedMethod(this, "startOrachkSvc", new String[] {
				"java.lang.String"}, new Object[] {configData});
		return (String) _ret;
	}
    
	public String stopOrachk(String targetType, String target, EMCredentialReference credentials){
		
		Object _ret = riInvokeExportedMethod(this, "stopOrachk", new String[] {
				"java.lang.String","java.lang.String","oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference"}, new Object[] {targetType,  target,  credentials});
		return (String) _ret;
	}

	
}
