/*
 * Stand-in for the host software library's request scope: the caller context of the current
 * thread.
 */
package oracle.sysman.emSDK.swlib.context;

public class ProvisioningRequest
{
    private static final ThreadLocal<ProvisionContext> CONTEXT = new ThreadLocal<ProvisionContext>();

    private ProvisioningRequest()
    {
    }

    public static void setContext(ProvisionContext context)
    {
        CONTEXT.set(context);
    }
}
