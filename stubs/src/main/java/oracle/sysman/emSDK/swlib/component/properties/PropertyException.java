/*
 * Stand-in for the host software library's error when an entity property is missing.
 */
package oracle.sysman.emSDK.swlib.component.properties;

import oracle.sysman.emSDK.swlib.util.LocalizedException;

public class PropertyException extends LocalizedException
{
    private static final long serialVersionUID = 1L;

    public PropertyException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
