/*
 * Stand-in for the host SDK's failure of a target lookup.
 */
package oracle.sysman.emSDK.core.target;

public class EntityException extends Exception
{
    private static final long serialVersionUID = 1L;

    public EntityException(String message)
    {
        super(message);
    }
}
