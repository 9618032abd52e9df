/*
 * Stand-in for the host agent's error while it carries out an operation or a file transfer.
 */
package oracle.sysman.emSDK.agent.client;

public class TMExchangeException extends Exception
{
    private static final long serialVersionUID = 1L;

    public TMExchangeException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
