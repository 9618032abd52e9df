/*
 * Stand-in for the host deployment-procedure framework's error of a failed step.
 */
package oracle.sysman.emSDK.core.job.procedure.exception;

public class ProcedureException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ProcedureException(String message)
    {
        super(message);
    }

    public ProcedureException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
