/*
 * Stand-in for the console's faces runtime: a method binding that calls its method expression in
 * the faces context's EL context.
 */
package oracle.sysman.emSDK.view.console;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;

class ConsoleMethodBinding extends MethodBinding
{
    private final MethodExpression m_expression;

    ConsoleMethodBinding(MethodExpression expression)
    {
        m_expression = expression;
    }

    @Override
    public Object invoke(FacesContext ctx, Object[] params)
    {
        return m_expression.invoke(ctx.getELContext(), params);
    }

    @Override
    public Class<?> getType(FacesContext ctx)
    {
        return m_expression.getMethodInfo(ctx.getELContext()).getReturnType();
    }

    @Override
    public String getExpressionString()
    {
        return m_expression.getExpressionString();
    }
}
