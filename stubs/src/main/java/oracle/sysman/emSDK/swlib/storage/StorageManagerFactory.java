/*
 * Stand-in for the host software library's storage factory.
 */
package oracle.sysman.emSDK.swlib.storage;

public class StorageManagerFactory
{
    private static final StorageManagerFactory INSTANCE = new StorageManagerFactory();

    private StorageManagerFactory()
    {
    }

    public static StorageManagerFactory getInstance()
    {
        return INSTANCE;
    }

    public StorageManager getStorageManager()
    {
        return new StorageManager();
    }
}
