/*
 * Stand-in for the host agent's communication error: the agent cannot be reached at its URL.
 */
package oracle.sysman.emSDK.agent.comm;

public class TMCommException extends Exception
{
    private static final long serialVersionUID = 1L;

    public TMCommException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
