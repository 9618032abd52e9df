/*
 * Stand-in for the host SDK's message text carried by its exceptions.
 */
package oracle.sysman.emSDK.app.exception;

import java.io.Serializable;

public class LocalizedMessage implements Serializable
{
    private static final long serialVersionUID = 1L;
    private final String m_text;

    public LocalizedMessage(String text)
    {
        m_text = text;
    }

    @Override
    public String toString()
    {
        return m_text;
    }
}
