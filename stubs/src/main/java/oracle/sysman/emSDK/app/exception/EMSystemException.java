/*
 * Stand-in for the host SDK's unchecked system error: a severity, a message, an optional action
 * and an optional cause.
 */
package oracle.sysman.emSDK.app.exception;

public class EMSystemException extends RuntimeException
{
    private static final long serialVersionUID = 1L;
    private final MessageType m_type;
    private final LocalizedMessage m_action;

    public EMSystemException(MessageType type, LocalizedMessage message, LocalizedMessage action)
    {
        this(type, message, action, null);
    }

    public EMSystemException(MessageType type, LocalizedMessage message, LocalizedMessage action, Throwable cause)
    {
        super(message == null ? (cause == null ? null : cause.getMessage()) : message.toString(), cause);
        m_type = type;
        m_action = action;
    }

    public MessageType getMessageType()
    {
        return m_type;
    }

    public LocalizedMessage getAction()
    {
        return m_action;
    }
}
