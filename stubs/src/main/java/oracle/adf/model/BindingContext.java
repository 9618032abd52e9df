/*
 * Stand-in for the host's page model: the binding context of one console session. It holds the
 * session's data controls, the plug-in's application modules, each created once and shared by all
 * the page definitions that name it, and the binding container of each page definition it has
 * read. A page definition is the class-path resource named by its id with '_' read as '/', plus
 * ".xml" (oracle_x_yPageDef is oracle/x/yPageDef.xml).
 */
package oracle.adf.model;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.binding.BindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.jbo.client.Configuration;

public class BindingContext
{
    /** The session attribute the binding context is kept under. */
    private static final String SESSION_KEY = "data";

    private final Map<String, ApplicationModule> m_dataControls = new HashMap<String, ApplicationModule>();
    private final Map<String, DCBindingContainer> m_containers = new HashMap<String, DCBindingContainer>();
    private DCBindingContainer m_current;

    /** The binding context of the current console session; created on first use. */
    public static BindingContext getCurrent()
    {
        Map<String, Object> session = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
        BindingContext ctx = (BindingContext) session.get(SESSION_KEY);
        if (ctx == null)
        {
            ctx = new BindingContext();
            session.put(SESSION_KEY, ctx);
        }
        return ctx;
    }

    /** The binding container of the page definition with this id, read on first use. */
    public BindingContainer findBindingContainer(String pageDefName)
    {
        DCBindingContainer container = m_containers.get(pageDefName);
        if (container == null)
        {
            container = new DCBindingContainer(this, pageDefName.replace('_', '/') + ".xml");
            m_containers.put(pageDefName, container);
        }
        return container;
    }

    /** The binding container of the page being shown. */
    public BindingContainer getCurrentBindingsEntry()
    {
        return m_current;
    }

    /** Console: the page of this page definition is the one being shown. */
    public void setCurrentBindingsEntry(String pageDefName)
    {
        m_current = (DCBindingContainer) findBindingContainer(pageDefName);
    }

    /** The data control with this id: a root module of the definition, created on first use. */
    public ApplicationModule findDataControl(String id, String amDefName, String configName)
    {
        ApplicationModule am = m_dataControls.get(id);
        if (am == null)
        {
            am = Configuration.createRootApplicationModule(amDefName, configName);
            m_dataControls.put(id, am);
        }
        return am;
    }

    /** Console: ends the session's data controls (their connections are closed). */
    public void release()
    {
        for (ApplicationModule am : m_dataControls.values())
            Configuration.releaseRootApplicationModule(am, true);
        m_dataControls.clear();
        m_containers.clear();
        m_current = null;
    }
}
