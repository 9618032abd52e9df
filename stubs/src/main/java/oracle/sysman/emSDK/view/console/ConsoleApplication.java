/*
 * Stand-in for the console's faces runtime: the application, which makes value and method
 * bindings and evaluates expressions in the current faces context's EL context. No listener
 * subscribes to system events, so publishing one does nothing.
 */
package oracle.sysman.emSDK.view.console;

import javax.el.ExpressionFactory;
import javax.faces.application.ApplicationWrapper;
import javax.faces.application.ProjectStage;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;
import javax.faces.event.SystemEvent;

import org.apache.myfaces.trinidad.bean.ValueExpressionValueBinding;

class ConsoleApplication extends ApplicationWrapper
{
    private final ExpressionFactory m_factory = ExpressionFactory.newInstance();

    ConsoleApplication()
    {
        // With no wrapped application, any Application method not overridden here ends in a
        // NullPointerException, where a real faces Application serves it.
        super(null);
    }

    @Override
    public ExpressionFactory getExpressionFactory()
    {
        return m_factory;
    }

    @Override
    public ProjectStage getProjectStage()
    {
        return ProjectStage.Production;
    }

    @Override
    public void publishEvent(FacesContext ctx, Class<? extends SystemEvent> eventClass, Object source)
    {
    }

    @Override
    public void publishEvent(FacesContext ctx, Class<? extends SystemEvent> eventClass, Class<?> sourceBaseType,
        Object source)
    {
    }

    @Override
    public ValueBinding createValueBinding(String expression)
    {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return ValueExpressionValueBinding.getValueBinding(
            m_factory.createValueExpression(ctx.getELContext(), expression, Object.class));
    }

    @Override
    public MethodBinding createMethodBinding(String expression, Class<?>[] params)
    {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return new ConsoleMethodBinding(
            m_factory.createMethodExpression(ctx.getELContext(), expression, Object.class, params));
    }

    @Override
    public <T> T evaluateExpressionGet(FacesContext ctx, String expression, Class<? extends T> type)
    {
        return type.cast(m_factory.createValueExpression(ctx.getELContext(), expression, type)
            .getValue(ctx.getELContext()));
    }
}
