/*
 * Stand-in for the host agent's authentication: the user name and password an operation is
 * authorised with. The stand-in agent runs every operation as the user of this machine's process.
 */
package oracle.sysman.emSDK.agent.auth;

public class TMAuthScheme
{
    private final String m_userName;
    private final String m_password;

    public TMAuthScheme(String userName, String password)
    {
        m_userName = userName;
        m_password = password;
    }
}
