/*
 * Stand-in for the host job system's error on a credential given to a procedure target.
 */
package oracle.sysman.emSDK.core.job.cred.exception;

public class CredentialException extends Exception
{
    private static final long serialVersionUID = 1L;

    public CredentialException(String message)
    {
        super(message);
    }
}
