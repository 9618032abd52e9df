/*
 * Stand-in for the host's error on deploying or undeploying a configuration extension.
 */
package oracle.sysman.emInternalSDK.core.ecm.ccs;

public class CEDeploymentException extends Exception
{
    private static final long serialVersionUID = 1L;

    public CEDeploymentException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
