/*
 * Stand-in for the host SDK's unchecked system error: its message and optional cause; the
 * severity and the action are not kept.
 */
package oracle.sysman.emSDK.app.exception;

public class EMSystemException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public EMSystemException(MessageType type, LocalizedMessage message, LocalizedMessage action)
    {
        this(type, message, action, null);
    }

    public EMSystemException(MessageType type, LocalizedMessage message, LocalizedMessage action, Throwable cause)
    {
        super(message == null ? (cause == null ? null : cause.getMessage()) : message.toString(), cause);
    }
}
