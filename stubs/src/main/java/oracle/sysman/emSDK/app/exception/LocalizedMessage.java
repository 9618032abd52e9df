/*
 * Stand-in for the host SDK's message text carried by its exceptions.
 */
package oracle.sysman.emSDK.app.exception;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ResourceBundle;

public class LocalizedMessage implements Serializable
{
    private static final long serialVersionUID = 1L;
    private final String m_text;

    public LocalizedMessage(String text)
    {
        m_text = text;
    }

    /** The bundle's text for the message id, with the arguments in its {n} places. */
    public LocalizedMessage(String bundleName, String msgId, Object[] args)
    {
        String text = ResourceBundle.getBundle(bundleName).getString(msgId);
        m_text = args == null ? text : MessageFormat.format(text, args);
    }

    @Override
    public String toString()
    {
        return m_text;
    }
}
