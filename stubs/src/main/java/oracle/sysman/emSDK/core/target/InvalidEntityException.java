/*
 * Stand-in for the host SDK's refusal of a target that does not exist.
 */
package oracle.sysman.emSDK.core.target;

public class InvalidEntityException extends EntityException
{
    private static final long serialVersionUID = 1L;

    public InvalidEntityException(String message)
    {
        super(message);
    }
}
