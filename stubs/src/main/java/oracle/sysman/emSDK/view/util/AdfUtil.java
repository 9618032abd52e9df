/*
 * Stand-in for the host SDK's page helpers: calls a method expression without arguments in the
 * current faces context.
 */
package oracle.sysman.emSDK.view.util;

import javax.el.ELContext;
import javax.faces.context.FacesContext;

public final class AdfUtil
{
    private AdfUtil()
    {
    }

    /** Calls the method the expression names and returns what it returns. */
    public static Object invokeEL(String expression)
    {
        FacesContext ctx = FacesContext.getCurrentInstance();
        ELContext el = ctx.getELContext();
        return ctx.getApplication().getExpressionFactory()
            .createMethodExpression(el, expression, Object.class, new Class<?>[0]).invoke(el, new Object[0]);
    }
}
