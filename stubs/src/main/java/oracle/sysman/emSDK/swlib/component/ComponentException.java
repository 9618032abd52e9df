/*
 * Stand-in for the host software library's error when a component or category cannot be found or read.
 */
package oracle.sysman.emSDK.swlib.component;

import oracle.sysman.emSDK.swlib.util.LocalizedException;

public class ComponentException extends LocalizedException
{
    private static final long serialVersionUID = 1L;

    public ComponentException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
