/*
 * Stand-in for the host credential store's reference to a named credential: the credential's name
 * and owner. Its GUID follows from them, so it is the same whenever the credential is referred to.
 */
package oracle.sysman.emSDK.core.sec.credstore;

import oracle.sysman.emSDK.agent.auth.TMAuthScheme;

public class EMCredentialReferenceForCredName extends EMCredentialReference
{
    private final String m_credName;
    private final String m_credOwner;

    public EMCredentialReferenceForCredName(String credName, String credOwner)
    {
        m_credName = credName;
        m_credOwner = credOwner;
        m_guid = guidOf(CredReferenceType.CRED_REF_TYPE_CRED_NAME.name(), credOwner, credName);
    }

    @Override
    public CredReferenceType getCredReferenceType()
    {
        return CredReferenceType.CRED_REF_TYPE_CRED_NAME;
    }

    public String getCredName()
    {
        return m_credName;
    }

    String getCredOwner()
    {
        return m_credOwner;
    }

    /** The user name and password the store holds for this named credential. */
    @Override
    public TMAuthScheme getTMAuthScheme(String emdUrl) throws EMCredentialException
    {
        EMCredential cred = EMCredentialService.findCredential(m_guid);
        if (cred == null)
            throw new EMCredentialException("Named credential " + m_credName + " of " + m_credOwner
                + " is not in the credential store");
        return new TMAuthScheme(cred.m_userName, cred.m_password);
    }
}
