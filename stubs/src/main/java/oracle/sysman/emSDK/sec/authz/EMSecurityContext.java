/*
 * Stand-in for the host's security context: the way to the credential store service.
 */
package oracle.sysman.emSDK.sec.authz;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;

public class EMSecurityContext
{
    private static final EMSecurityContext CONTEXT = new EMSecurityContext();
    private static final EMCredentialService CREDENTIAL_SERVICE = new EMCredentialService();

    private EMSecurityContext()
    {
    }

    public static EMSecurityContext getSecurityContext()
    {
        return CONTEXT;
    }

    public static EMCredentialService getCredentialService()
    {
        return CREDENTIAL_SERVICE;
    }
}
