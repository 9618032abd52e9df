/*
 * Stand-in for the host deployment-procedure framework's error on setting a value that may not
 * change.
 */
package oracle.sysman.emSDK.core.job.procedure.exception;

public class LockedVariableException extends PAFException
{
    private static final long serialVersionUID = 1L;

    public LockedVariableException(String message)
    {
        super(message);
    }
}
