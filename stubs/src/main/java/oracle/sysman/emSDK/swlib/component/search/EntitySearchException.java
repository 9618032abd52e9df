/*
 * Stand-in for the host software library's error when a search fails.
 */
package oracle.sysman.emSDK.swlib.component.search;

import oracle.sysman.emSDK.swlib.util.LocalizedException;

public class EntitySearchException extends LocalizedException
{
    private static final long serialVersionUID = 1L;

    public EntitySearchException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
