/*
 * Stand-in for the host credential store's reference to a new credential: a name, a user name and
 * a password, given a GUID when the credential service saves it.
 */
package oracle.sysman.emSDK.core.sec.credstore;

import oracle.sysman.emSDK.agent.auth.TMAuthScheme;

public class EMCredentialReferenceForNewCred extends EMCredentialReference
{
    private final String m_credName;
    final String m_userName;
    final String m_password;

    public EMCredentialReferenceForNewCred(String credName, String userName, String password)
    {
        m_credName = credName;
        m_userName = userName;
        m_password = password;
    }

    @Override
    public CredReferenceType getCredReferenceType()
    {
        return CredReferenceType.CRED_REF_TYPE_NEW_CRED;
    }

    public EMCredential getCredential()
    {
        return new EMCredential(m_userName, m_password);
    }

    public EMCredentialInfo getCredentialInfo()
    {
        return new EMCredentialInfo(m_credName);
    }

    @Override
    public TMAuthScheme getTMAuthScheme(String emdUrl)
    {
        return new TMAuthScheme(m_userName, m_password);
    }
}
