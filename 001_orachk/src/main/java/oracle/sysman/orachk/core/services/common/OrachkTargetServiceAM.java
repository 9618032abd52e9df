/*
 * Exported methods shared by OrachkTargetServiceAMImpl on the server and
 * OrachkTargetServiceAMClient as its proxy; any change to these parameter lists must be made to
 * the client's type-name arrays as well.
 */
package oracle.sysman.orachk.core.services.common;

import java.util.List;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.sysman.orachk.common.OrachkException;
import oracle.sysman.orachk.entity.TargetDetails;

/**
 * Manages the EM target related services
 */
public interface OrachkTargetServiceAM extends ApplicationModule {
	public String fetchLLTargetType(String systemid,String hltarget) throws OrachkException ;
	public List<String> fetchLowLevelTargets(final String system,final String targettype,final String targetguid,final String systarget) ;
	public Map<String,TargetDetails> fetchEMSystemTargets(String hltarget) throws OrachkException;
}
