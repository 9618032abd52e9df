/*
 * Stand-in for the host's business-component framework: an application module definition (its
 * class, its client proxy, its view-object instances and nested modules) and the creation of
 * module instances from it.
 */
package oracle.jbo.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;

public class ApplicationModuleDefImpl
{
    private static final Map<String, ApplicationModuleDefImpl> DEFS = new ConcurrentHashMap<String, ApplicationModuleDefImpl>();
    private String m_componentClass;
    private String m_clientProxy;
    private final Map<String, String> m_views = new LinkedHashMap<String, String>();
    private final Map<String, String> m_modules = new LinkedHashMap<String, String>();

    public static ApplicationModuleDefImpl findDefObject(String fullName)
    {
        return DEFS.computeIfAbsent(fullName, name -> {
            Element e = Defs.read(name);
            ApplicationModuleDefImpl def = Defs.newInstance(Defs.attr(e, "DefClass"), ApplicationModuleDefImpl.class);
            def.m_componentClass = Defs.attr(e, "ComponentClass");
            def.m_clientProxy = Defs.attr(e, "ClientProxy");
            for (Element v : Defs.children(e, "ViewUsage"))
                def.m_views.put(v.getAttribute("Name"), v.getAttribute("ViewObject"));
            for (Element m : Defs.children(e, "AppModuleUsage"))
                def.m_modules.put(m.getAttribute("Name"), m.getAttribute("AppModule"));
            return def;
        });
    }

    /** The client proxy class the definition names, or null. */
    public String getClientProxyClass()
    {
        return m_clientProxy;
    }

    /** A module with its view-object instances and nested modules; a root module when parent is null. */
    public ApplicationModuleImpl createInstance(ApplicationModuleImpl parent)
    {
        ApplicationModuleImpl am = Defs.newInstance(m_componentClass, ApplicationModuleImpl.class);
        am.init(this, parent);
        for (Map.Entry<String, String> v : m_views.entrySet())
            am.addViewObject(v.getKey(), ViewDefImpl.findDefObject(v.getValue()).createInstance(am, v.getKey()));
        for (Map.Entry<String, String> m : m_modules.entrySet())
            am.addApplicationModule(m.getKey(), findDefObject(m.getValue()).createInstance(am));
        return am;
    }
}
