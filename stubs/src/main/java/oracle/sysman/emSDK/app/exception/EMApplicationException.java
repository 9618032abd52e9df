/*
 * Stand-in for the host SDK's application error shown to the user: its message and optional cause;
 * the severity and the action are not kept.
 */
package oracle.sysman.emSDK.app.exception;

public class EMApplicationException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public EMApplicationException(MessageType type, LocalizedMessage message, LocalizedMessage action)
    {
        this(type, message, action, null);
    }

    public EMApplicationException(MessageType type, LocalizedMessage message, LocalizedMessage action, Throwable cause)
    {
        super(message == null ? null : message.toString(), cause);
    }
}
