/*
 * Stand-in for the host credential store's description of a new credential: its name.
 */
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredentialInfo
{
    private final String m_credName;

    EMCredentialInfo(String credName)
    {
        m_credName = credName;
    }

    public String getCredName()
    {
        return m_credName;
    }
}
