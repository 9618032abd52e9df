package oracle.sysman.orachk.util.services.common;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.orachk.common.OrachkException;

/**
 * Contract of the host services module as the console reaches it, nested in the setup module.
 */
public interface EMSDKServicesAM extends ApplicationModule
{
    public Raw getTargetGuid(String target, String targetType) throws OrachkException;

    public EMCredentialReference getCredentialReference(String guid);
}
