package oracle.sysman.orhc.intg.ui.utils;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;

/**
 * EL helpers for the current faces request.
 */
public class JSFUtils
{
    /**
     * Evaluates an EL value expression such as "#{bindings}" in the current FacesContext.
     */
    public static Object resolveExpression(String expression)
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ELContext elContext = facesContext.getELContext();
        ValueExpression valueExpression = facesContext.getApplication().getExpressionFactory()
            .createValueExpression(elContext, expression, Object.class);
        return valueExpression.getValue(elContext);
    }
}
