/*
 * Stand-in for the host's execution context: the user the code runs for, here the user of this
 * machine's process.
 */
package oracle.sysman.emSDK.app;

public class EMExecutionContext
{
    private final String m_user;

    private EMExecutionContext(String user)
    {
        m_user = user;
    }

    public static EMExecutionContext getExecutionContext()
    {
        return new EMExecutionContext(System.getProperty("user.name"));
    }

    public String getEMUser()
    {
        return m_user;
    }
}
