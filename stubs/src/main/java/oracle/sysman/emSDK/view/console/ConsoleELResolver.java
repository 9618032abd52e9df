/*
 * Stand-in for the console's faces runtime: the console's implicit EL objects. bindings is the
 * binding container of the page shown, adfFacesContext the rich faces context, pageFlowScope and
 * viewScope its scopes, sessionScope the session map.
 */
package oracle.sysman.emSDK.view.console;

import java.beans.FeatureDescriptor;
import java.util.Collections;
import java.util.Iterator;

import javax.el.ELContext;
import javax.el.ELResolver;
import javax.el.PropertyNotWritableException;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.context.AdfFacesContext;

class ConsoleELResolver extends ELResolver
{
    @Override
    public Object getValue(ELContext ctx, Object base, Object property)
    {
        if (base != null)
            return null;
        Object value;
        if ("bindings".equals(property))
            value = BindingContext.getCurrent().getCurrentBindingsEntry();
        else if ("adfFacesContext".equals(property))
            value = AdfFacesContext.getCurrentInstance();
        else if ("pageFlowScope".equals(property))
            value = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        else if ("viewScope".equals(property))
            value = AdfFacesContext.getCurrentInstance().getViewScope();
        else if ("sessionScope".equals(property))
            value = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
        else
            return null;
        ctx.setPropertyResolved(true);
        return value;
    }

    @Override
    public Class<?> getType(ELContext ctx, Object base, Object property)
    {
        // Gives the value's class, where the faces implicit-object resolver answers null for its
        // read-only implicit objects.
        Object value = getValue(ctx, base, property);
        return value == null ? null : value.getClass();
    }

    @Override
    public void setValue(ELContext ctx, Object base, Object property, Object value)
    {
        getValue(ctx, base, property);
        if (ctx.isPropertyResolved())
            throw new PropertyNotWritableException(String.valueOf(property));
    }

    @Override
    public boolean isReadOnly(ELContext ctx, Object base, Object property)
    {
        getValue(ctx, base, property);
        return true;
    }

    @Override
    public Iterator<FeatureDescriptor> getFeatureDescriptors(ELContext ctx, Object base)
    {
        // Lists no implicit objects, where the faces implicit-object resolver describes each one
        // it serves when base is null.
        return Collections.<FeatureDescriptor>emptyIterator();
    }

    @Override
    public Class<?> getCommonPropertyType(ELContext ctx, Object base)
    {
        return base == null ? String.class : null;
    }
}
