package oracle.sysman.orachk.util.helper;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Helpers shared by the exceptions, the job commands and the console beans.
 */
public final class OrachkUtil
{
    private OrachkUtil()
    {
    }

    /**
     * Turns hexadecimal text into its bytes, two digits a byte. Text that is not hexadecimal, or
     * of odd length, is rejected with IllegalArgumentException.
     */
    public static byte[] hexStringToByteArray(String hex)
    {
        if (hex.length() % 2 != 0)
            throw new IllegalArgumentException("Not a hexadecimal string: " + hex);
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++)
        {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0)
                throw new IllegalArgumentException("Not a hexadecimal string: " + hex);
            bytes[i] = (byte) (high * 16 + low);
        }
        return bytes;
    }

    /**
     * The bundle's text for the message id, with the arguments put in its {n} places; the default
     * when the bundle or the id is not found.
     */
    public static String getLocalizedMessage(String bundleName, String msgId, Object[] args, String defaultMsg)
    {
        try
        {
            String text = ResourceBundle.getBundle(bundleName).getString(msgId);
            return args == null ? text : MessageFormat.format(text, args);
        }
        catch (MissingResourceException e)
        {
            return defaultMsg;
        }
    }
}
