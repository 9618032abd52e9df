/*
 * Stand-in for the console's faces runtime: the faces context of one console session, current on
 * the thread that drives its pages. It holds the session map, the messages queued, the view root
 * of the page shown and an EL context whose implicit objects are the console's (bindings,
 * adfFacesContext, pageFlowScope, viewScope, sessionScope); expressions are evaluated by the
 * served EL implementation. What the console does not serve falls to the wrapped context, of
 * which there is none.
 */
package oracle.sysman.emSDK.view.console;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.el.ELContext;
import javax.el.StandardELContext;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.context.FacesContextWrapper;
import javax.faces.el.MethodBinding;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;
import javax.faces.lifecycle.LifecycleWrapper;
import javax.faces.render.RenderKit;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.context.AdfFacesContext;

import org.apache.myfaces.trinidad.component.core.input.CoreSelectBooleanRadio;

public class ConsoleFacesContext extends FacesContextWrapper
{
    private final ConsoleApplication m_application = new ConsoleApplication();
    private final ExternalContext m_externalContext = new ConsoleExternalContext();
    private final Map<Object, Object> m_attributes = new HashMap<Object, Object>();
    private final List<FacesMessage> m_messages = new ArrayList<FacesMessage>();
    private final StandardELContext m_elContext;
    private final Locale m_locale;
    private UIViewRoot m_viewRoot;

    /** Console: a new session whose pages are shown in this locale, made current on this thread. */
    public ConsoleFacesContext(Locale locale)
    {
        super(null);
        setCurrentInstance(this);
        m_elContext = new StandardELContext(m_application.getExpressionFactory());
        m_elContext.addELResolver(new ConsoleELResolver());
        m_elContext.putContext(FacesContext.class, this);
        m_locale = locale;
        m_viewRoot = new UIViewRoot();
        m_viewRoot.setLocale(locale);
    }

    /**
     * Console: the console goes to the page whose bindings are this page definition's: a new view
     * root and view scope, the page's bindings current, and a first request that is no postback.
     */
    public void showPage(String pageDefName)
    {
        m_viewRoot = new UIViewRoot();
        m_viewRoot.setLocale(m_locale);
        AdfFacesContext.getCurrentInstance().getViewScope().clear();
        AdfFacesContext.getCurrentInstance().setPostback(false);
        BindingContext.getCurrent().setCurrentBindingsEntry(pageDefName);
    }

    @Override
    public Application getApplication()
    {
        return m_application;
    }

    @Override
    public ExternalContext getExternalContext()
    {
        return m_externalContext;
    }

    @Override
    public Map<Object, Object> getAttributes()
    {
        return m_attributes;
    }

    @Override
    public ELContext getELContext()
    {
        return m_elContext;
    }

    @Override
    public UIViewRoot getViewRoot()
    {
        return m_viewRoot;
    }

    @Override
    public void setViewRoot(UIViewRoot root)
    {
        m_viewRoot = root;
    }

    /** The console renders no markup, so there is no render kit. */
    @Override
    public RenderKit getRenderKit()
    {
        return null;
    }

    /** The messages queued, in order; removing through the iterator takes a message off the queue. */
    @Override
    public Iterator<FacesMessage> getMessages()
    {
        return m_messages.iterator();
    }

    @Override
    public void addMessage(String clientId, FacesMessage message)
    {
        m_messages.add(message);
    }

    /** Console: the event the console's page phase listener gets in this phase of a request. */
    public PhaseEvent phaseEvent(PhaseId phaseId)
    {
        return new PhaseEvent(this, phaseId, new LifecycleWrapper(null)
        {
        });
    }

    /**
     * Console: the user sets the component's value (types into a field, ticks a check box, picks a
     * radio button, which clears the other buttons of its group); then each component whose value
     * changed tells its value-change listener, in that order.
     */
    public void changeValue(EditableValueHolder component, Object value)
    {
        List<EditableValueHolder> changed = new ArrayList<EditableValueHolder>();
        List<Object> oldValues = new ArrayList<Object>();
        if (component instanceof CoreSelectBooleanRadio && Boolean.TRUE.equals(value))
            for (CoreSelectBooleanRadio other : radios(m_viewRoot, ((CoreSelectBooleanRadio) component).getGroup(),
                new ArrayList<CoreSelectBooleanRadio>()))
                if (other != component && Boolean.TRUE.equals(other.getValue()))
                {
                    changed.add(other);
                    oldValues.add(other.getValue());
                    other.setValue(Boolean.FALSE);
                }
        if (!Objects.equals(component.getValue(), value))
        {
            changed.add(component);
            oldValues.add(component.getValue());
            component.setValue(value);
        }
        for (int i = 0; i < changed.size(); i++)
        {
            EditableValueHolder holder = changed.get(i);
            MethodBinding listener = holder.getValueChangeListener();
            if (listener != null)
                listener.invoke(this, new Object[] {
                    new ValueChangeEvent((UIComponent) holder, oldValues.get(i), holder.getValue()) });
        }
    }

    private static List<CoreSelectBooleanRadio> radios(UIComponent base, String group,
        List<CoreSelectBooleanRadio> found)
    {
        if (base instanceof CoreSelectBooleanRadio && Objects.equals(group, ((CoreSelectBooleanRadio) base).getGroup()))
            found.add((CoreSelectBooleanRadio) base);
        for (Iterator<UIComponent> it = base.getFacetsAndChildren(); it.hasNext();)
            radios(it.next(), group, found);
        return found;
    }

    /** This context is no longer current on the thread. */
    @Override
    public void release()
    {
        setCurrentInstance(null);
    }
}
