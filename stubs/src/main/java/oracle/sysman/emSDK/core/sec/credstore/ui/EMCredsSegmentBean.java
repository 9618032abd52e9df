/*
 * Stand-in for the host credential store's credentials segment: the part of a page where the user
 * enters the credentials for a target. The user types a user name and a password, which the
 * segment hands back as a reference to a new credential named after the user ("NC_" and the user
 * name in upper case). Applying the input settings readies the segment for a new entry.
 */
package oracle.sysman.emSDK.core.sec.credstore.ui;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;

public class EMCredsSegmentBean
{
    public enum CredSegmentMode
    {
        CREDS_SEGMENT_MODE_EDIT_MODE
    }

    private final String m_instanceName;
    private String m_title;
    private String m_instruction;
    private String m_authenticatingTargetType;
    private String m_targetName;
    private String m_targetType;
    private String m_stripeName;
    private CredSegmentMode m_mode;
    private boolean m_searchByCredName;
    private boolean m_searchByCredSet;
    private boolean m_alwaysSaveNewCred;
    private boolean m_newCredAllowed;
    private String m_userName;
    private String m_password;

    public EMCredsSegmentBean(String instanceName)
    {
        m_instanceName = instanceName;
    }

    public void setTitle(String title)
    {
        m_title = title;
    }

    /** Console: the instruction the segment shows. */
    public String getInstruction()
    {
        return m_instruction;
    }

    public void setInstruction(String instruction)
    {
        m_instruction = instruction;
    }

    public void setAuthenticatingTargetType(String targetType)
    {
        m_authenticatingTargetType = targetType;
    }

    public void setTarget(String targetName, String targetType)
    {
        m_targetName = targetName;
        m_targetType = targetType;
    }

    public void setStripeName(String stripeName)
    {
        m_stripeName = stripeName;
    }

    public void setMode(CredSegmentMode mode)
    {
        m_mode = mode;
    }

    public void setSearchByCredName(boolean searchByCredName)
    {
        m_searchByCredName = searchByCredName;
    }

    public void setSearchByCredSet(boolean searchByCredSet)
    {
        m_searchByCredSet = searchByCredSet;
    }

    public void setAlwaysSaveNewCred(boolean alwaysSaveNewCred)
    {
        m_alwaysSaveNewCred = alwaysSaveNewCred;
    }

    public void setNewCredAllowed(boolean newCredAllowed)
    {
        m_newCredAllowed = newCredAllowed;
    }

    /** The segment takes the settings made: what was typed before is cleared. */
    public void applyInputSettings() throws EMCredentialException
    {
        m_userName = null;
        m_password = null;
    }

    /** Console: the user types the user name. */
    public void setUserName(String userName)
    {
        m_userName = userName;
    }

    /** Console: the user types the password. */
    public void setPassword(String password)
    {
        m_password = password;
    }

    /** The credential the user entered. */
    public EMCredentialReference getCredentialReference() throws EMCredentialException
    {
        if (m_userName == null || m_userName.trim().isEmpty())
            throw new EMCredentialException("Enter the user name and the password.");
        if (!m_newCredAllowed)
            throw new EMCredentialException("New credentials are not allowed here.");
        return new EMCredentialReferenceForNewCred("NC_" + m_userName.toUpperCase(), m_userName, m_password);
    }
}
