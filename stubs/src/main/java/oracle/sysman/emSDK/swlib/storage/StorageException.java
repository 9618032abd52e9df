/*
 * Stand-in for the host software library's error when a stored file cannot be read.
 */
package oracle.sysman.emSDK.swlib.storage;

import oracle.sysman.emSDK.swlib.util.LocalizedException;

public class StorageException extends LocalizedException
{
    private static final long serialVersionUID = 1L;

    public StorageException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
