/*
 * Stand-in for the host self-update's failure of a handler.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.integration;

public class OperationFailedException extends Exception
{
    private static final long serialVersionUID = 1L;

    public OperationFailedException(String message)
    {
        super(message);
    }

    public OperationFailedException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
