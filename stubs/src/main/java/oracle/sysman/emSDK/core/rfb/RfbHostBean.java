/*
 * Stand-in for the host SDK's remote file browser: a host to browse, with the credential to log
 * in with.
 */
package oracle.sysman.emSDK.core.rfb;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class RfbHostBean
{
    private final String m_hostName;
    private EMCredentialReference m_credentialReference;

    public RfbHostBean(String hostName)
    {
        m_hostName = hostName;
    }

    public void setCredentialReference(EMCredentialReference credentialReference)
    {
        m_credentialReference = credentialReference;
    }
}
