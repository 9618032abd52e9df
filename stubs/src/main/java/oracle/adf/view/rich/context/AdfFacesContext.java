/*
 * Stand-in for the host's rich faces context: whether the request is a postback, the components
 * the request repaints (nothing, as the console renders no markup), and the page-flow and view
 * scopes. One per faces context, kept in its
 * attributes.
 */
package oracle.adf.view.rich.context;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

public class AdfFacesContext
{
    private static final String KEY = AdfFacesContext.class.getName();

    private final Map<String, Object> m_pageFlowScope = new HashMap<String, Object>();
    private final Map<String, Object> m_viewScope = new HashMap<String, Object>();
    private boolean m_postback;

    public static AdfFacesContext getCurrentInstance()
    {
        Map<Object, Object> attributes = FacesContext.getCurrentInstance().getAttributes();
        AdfFacesContext ctx = (AdfFacesContext) attributes.get(KEY);
        if (ctx == null)
        {
            ctx = new AdfFacesContext();
            attributes.put(KEY, ctx);
        }
        return ctx;
    }

    public boolean isPostback()
    {
        return m_postback;
    }

    /** Console: whether the request being served is a postback of the page shown. */
    public void setPostback(boolean postback)
    {
        m_postback = postback;
    }

    /** The component would be repainted; the console renders no markup, so nothing is done. */
    public void addPartialTarget(UIComponent component)
    {
    }

    public Map<String, Object> getPageFlowScope()
    {
        return m_pageFlowScope;
    }

    public Map<String, Object> getViewScope()
    {
        return m_viewScope;
    }
}
