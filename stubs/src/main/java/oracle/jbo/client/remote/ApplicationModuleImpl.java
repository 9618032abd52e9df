/*
 * Stand-in for the host's business-component framework: the client proxy of an application module.
 * Exported methods are called on the server module by name and parameter types; nested modules
 * come back as their own client proxies where their definitions name one, else as themselves.
 */
package oracle.jbo.client.remote;

import java.lang.reflect.InvocationTargetException;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;
import oracle.jbo.client.Configuration;

public class ApplicationModuleImpl implements ApplicationModule
{
    private oracle.jbo.server.ApplicationModuleImpl m_server;

    /** Binds this proxy to the server module it calls; done by the framework when it creates the proxy. */
    public void setServerModule(oracle.jbo.server.ApplicationModuleImpl server)
    {
        m_server = server;
    }

    /** The server module this proxy calls. */
    public oracle.jbo.server.ApplicationModuleImpl serverModule()
    {
        return m_server;
    }

    protected Object riInvokeExportedMethod(Object caller, String methodName, String[] paramTypes, Object[] args)
    {
        try
        {
            Class<?>[] types = new Class<?>[paramTypes.length];
            for (int i = 0; i < types.length; i++)
                types[i] = Class.forName(paramTypes[i]);
            return m_server.getClass().getMethod(methodName, types).invoke(m_server, args);
        }
        catch (InvocationTargetException e)
        {
            if (e.getCause() instanceof RuntimeException)
                throw (RuntimeException) e.getCause();
            throw new JboException(e.getCause());
        }
        catch (ReflectiveOperationException e)
        {
            throw new JboException(e);
        }
    }

    @Override
    public ViewObject findViewObject(String name)
    {
        return m_server.findViewObject(name);
    }

    @Override
    public ApplicationModule findApplicationModule(String name)
    {
        ApplicationModule nested = m_server.findApplicationModule(name);
        return nested == null ? null : Configuration.clientOf((oracle.jbo.server.ApplicationModuleImpl) nested);
    }

    @Override
    public Transaction getTransaction()
    {
        return m_server.getTransaction();
    }
}
