/*
 * Stand-in for the host's business-component framework: its unchecked error, with the exceptions added to it.
 */
package oracle.jbo;

public class JboException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public JboException(String message)
    {
        super(message);
    }

    public JboException(Throwable cause)
    {
        super(cause.getMessage(), cause);
    }

    /** The first exception added becomes the cause. */
    public void addToExceptions(Throwable ex)
    {
        if (ex != null && getCause() == null)
            initCause(ex);
    }
}
