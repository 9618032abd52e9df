/*
 * Stand-in for the host SDK's logger; it writes through log4j.
 */
package oracle.sysman.emSDK.util.logging;

import java.text.MessageFormat;

public class Logger
{
    private final org.apache.log4j.Logger m_log;

    private Logger(Class<?> owner)
    {
        m_log = org.apache.log4j.Logger.getLogger(owner);
    }

    public static Logger getLogger(Class<?> owner)
    {
        return new Logger(owner);
    }

    public void warning(String message, Object[] args)
    {
        m_log.warn(MessageFormat.format(message, args));
    }

    public void warning(String message, Throwable cause)
    {
        m_log.warn(message, cause);
    }
}
