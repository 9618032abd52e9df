/*
 * Stand-in for a credential held in the host credential store: its user name and password.
 */
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredential
{
    final String m_userName;
    final String m_password;

    EMCredential(String userName, String password)
    {
        m_userName = userName;
        m_password = password;
    }
}
