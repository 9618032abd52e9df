/*
 * Stand-in for the host software library's base error.
 */
package oracle.sysman.emSDK.swlib.util;

public class LocalizedException extends Exception
{
    private static final long serialVersionUID = 1L;

    public LocalizedException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
