/*
 * Stand-in for the host's business-component framework: a server-side application module with
 * its view-object instances, its nested modules and the transaction of its root module.
 */
package oracle.jbo.server;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;

public class ApplicationModuleImpl implements ApplicationModule
{
    private ApplicationModuleDefImpl m_def;
    private ApplicationModuleImpl m_parent;
    private DBTransactionImpl m_transaction;
    private final Map<String, ViewObjectImpl> m_views = new LinkedHashMap<String, ViewObjectImpl>();
    private final Map<String, ApplicationModuleImpl> m_modules = new LinkedHashMap<String, ApplicationModuleImpl>();

    void init(ApplicationModuleDefImpl def, ApplicationModuleImpl parent)
    {
        m_def = def;
        m_parent = parent;
        if (parent == null)
            m_transaction = new DBTransactionImpl();
    }

    void addViewObject(String name, ViewObjectImpl vo)
    {
        m_views.put(name, vo);
    }

    void addApplicationModule(String name, ApplicationModuleImpl am)
    {
        m_modules.put(name, am);
    }

    public ApplicationModuleDefImpl getDefinitionObject()
    {
        return m_def;
    }

    @Override
    public ViewObject findViewObject(String name)
    {
        return m_views.get(name);
    }

    @Override
    public ApplicationModule findApplicationModule(String name)
    {
        return m_modules.get(name);
    }

    public DBTransaction getDBTransaction()
    {
        return m_parent == null ? m_transaction : m_parent.getDBTransaction();
    }

    @Override
    public Transaction getTransaction()
    {
        return getDBTransaction();
    }

    /** Ends a root module: its connection is closed. */
    public void remove()
    {
        // This stub closes only a root module's connection; unlike the framework's remove, it does
        // not free the module's view objects or nested modules.
        if (m_transaction != null)
            m_transaction.close();
    }
}
