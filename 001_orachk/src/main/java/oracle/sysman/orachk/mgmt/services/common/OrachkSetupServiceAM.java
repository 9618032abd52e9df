/*
 * Declares the setup operations the module exposes: starting the service from configuration data,
 * stopping it for a target with a credential reference, and running a probe on a target. Each
 * operation returns a String and declares OrachkException.
 */
package oracle.sysman.orachk.mgmt.services.common;

import java.util.List;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.orachk.common.OrachkException;

public interface OrachkSetupServiceAM extends ApplicationModule
	{

	public String startOrachkSvc(String configData) throws OrachkException;
	
	public String stopOrachk(String targetType, String target, EMCredentialReference credentials) throws OrachkException;
	
	public String runProbe(String system, String target, String targetType, String location,
			Boolean installationRequired, Boolean updateAutomatically, EMCredentialReference creds,
			Map props, List frequency) throws OrachkException;

	}
