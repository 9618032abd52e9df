/*
 * Stand-in for the host software library's storage: the library's folder on this machine.
 */
package oracle.sysman.emSDK.swlib.storage;

import java.nio.file.Files;
import java.nio.file.Path;

import oracle.sysman.emSDK.swlib.URN;

public class StorageManager
{
    StorageManager()
    {
    }

    /** True when the library's folder is set, exists and can be written. */
    public boolean isWriteableStorageConfigured()
    {
        Path root = URN.libraryRoot();
        return root != null && Files.isDirectory(root) && Files.isWritable(root);
    }
}
