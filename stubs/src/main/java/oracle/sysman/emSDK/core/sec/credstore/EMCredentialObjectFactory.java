/*
 * Stand-in for the host credential store's UI factory: makes credentials segments.
 */
package oracle.sysman.emSDK.core.sec.credstore;

import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;

public final class EMCredentialObjectFactory
{
    private EMCredentialObjectFactory()
    {
    }

    public static EMCredsSegmentBean createCredsSegmentBean(String instanceName)
    {
        return new EMCredsSegmentBean(instanceName);
    }
}
