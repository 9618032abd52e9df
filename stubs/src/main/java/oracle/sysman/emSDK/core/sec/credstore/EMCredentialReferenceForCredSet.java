/*
 * Stand-in for the host credential store's reference to a credential set (the preferred
 * credentials of a target): the set's name and the target it is used for. Its GUID follows from
 * the set and the target it was made for; the credential is the one the store holds for the set
 * and the current target.
 */
package oracle.sysman.emSDK.core.sec.credstore;

import oracle.sysman.emSDK.agent.auth.TMAuthScheme;

public class EMCredentialReferenceForCredSet extends EMCredentialReference
{
    private final String m_credSetName;
    private String m_targetName;

    public EMCredentialReferenceForCredSet(String credSetName, String targetName)
    {
        m_credSetName = credSetName;
        m_targetName = targetName;
        m_guid = guidOf(CredReferenceType.CRED_REF_TYPE_CRED_SET.name(), credSetName, targetName);
    }

    @Override
    public CredReferenceType getCredReferenceType()
    {
        return CredReferenceType.CRED_REF_TYPE_CRED_SET;
    }

    public String getCredSetName()
    {
        return m_credSetName;
    }

    String getTargetName()
    {
        return m_targetName;
    }

    /** Uses the set for another target; the store must hold the set's credential for it. */
    public void setTargetName(String targetName) throws EMCredentialException
    {
        m_targetName = targetName;
        if (getCredential() == null)
            throw new EMCredentialException("Credential set " + m_credSetName + " holds no credential for target "
                + targetName);
    }

    /** The set's credential for the current target, or null when the store holds none. */
    public EMCredential getCredential() throws EMCredentialException
    {
        return EMCredentialService.findCredential(guidOf(CredReferenceType.CRED_REF_TYPE_CRED_SET.name(),
            m_credSetName, m_targetName));
    }

    @Override
    public TMAuthScheme getTMAuthScheme(String emdUrl) throws EMCredentialException
    {
        EMCredential cred = getCredential();
        if (cred == null)
            throw new EMCredentialException("Credential set " + m_credSetName + " holds no credential for target "
                + m_targetName);
        return new TMAuthScheme(cred.m_userName, cred.m_password);
    }
}
