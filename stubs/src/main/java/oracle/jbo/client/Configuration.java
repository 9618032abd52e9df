/*
 * Stand-in for the host's business-component framework: hands out root application modules by
 * definition name, as a remote caller gets them (through the client proxy the definition names).
 */
package oracle.jbo.client;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.server.ApplicationModuleDefImpl;
import oracle.jbo.server.ApplicationModuleImpl;

public final class Configuration
{
    private Configuration()
    {
    }

    /** A new root module of the definition, with its own transaction; the configuration name is not used. */
    public static ApplicationModule createRootApplicationModule(String amDefName, String configName)
    {
        return clientOf(ApplicationModuleDefImpl.findDefObject(amDefName).createInstance(null));
    }

    /** The module's client proxy where its definition names one, else the module itself. */
    public static ApplicationModule clientOf(ApplicationModuleImpl server)
    {
        String proxyClass = server.getDefinitionObject().getClientProxyClass();
        if (proxyClass == null)
            return server;
        try
        {
            oracle.jbo.client.remote.ApplicationModuleImpl proxy = (oracle.jbo.client.remote.ApplicationModuleImpl) Class
                .forName(proxyClass).getDeclaredConstructor().newInstance();
            proxy.setServerModule(server);
            return proxy;
        }
        catch (ReflectiveOperationException e)
        {
            throw new JboException(e);
        }
    }

    /** Ends a root module got from createRootApplicationModule: its connection is closed. */
    public static void releaseRootApplicationModule(ApplicationModule am, boolean remove)
    {
        if (am instanceof oracle.jbo.client.remote.ApplicationModuleImpl)
            am = ((oracle.jbo.client.remote.ApplicationModuleImpl) am).serverModule();
        ((ApplicationModuleImpl) am).remove();
    }
}
