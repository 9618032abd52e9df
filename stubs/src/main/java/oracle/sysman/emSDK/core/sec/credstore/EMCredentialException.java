/*
 * Stand-in for the host credential store's error.
 */
package oracle.sysman.emSDK.core.sec.credstore;

public class EMCredentialException extends Exception
{
    private static final long serialVersionUID = 1L;

    public EMCredentialException(String message)
    {
        super(message);
    }

    public EMCredentialException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
