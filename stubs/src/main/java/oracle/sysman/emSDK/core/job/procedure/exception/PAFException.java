/*
 * Stand-in for the host deployment-procedure framework's checked error.
 */
package oracle.sysman.emSDK.core.job.procedure.exception;

public class PAFException extends Exception
{
    private static final long serialVersionUID = 1L;

    public PAFException(String message)
    {
        super(message);
    }

    public PAFException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
