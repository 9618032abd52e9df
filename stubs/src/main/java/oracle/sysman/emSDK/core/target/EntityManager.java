/*
 * Stand-in for the host SDK's target manager: the one instance, and what it tells of targets
 * from the repository.
 */
package oracle.sysman.emSDK.core.target;

public final class EntityManager
{
    private static final EntityManager INSTANCE = new EntityManager();

    private EntityManager()
    {
    }

    public static EntityManager instance()
    {
        return INSTANCE;
    }
}
