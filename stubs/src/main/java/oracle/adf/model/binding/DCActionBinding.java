/*
 * Stand-in for the host's page model: an action binding. A method action calls the data control's
 * method of that name and parameter count with the values of the params map taken in the
 * parameters' order; an exception the method throws is kept in the errors. The rollback action
 * rolls back the data control's transaction.
 */
package oracle.adf.model.binding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.binding.OperationBinding;
import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;

/**
 * Runs method actions by reflection on the data control, taking each argument from the params map
 * under that parameter's name and passing null when the key is absent, where ADF would fall back
 * to the parameter's own NDValue expression; the rollback action takes operation="rollback", where
 * ADF pages write Action="rollbackTransaction".
 */
class DCActionBinding implements OperationBinding
{
    private final ApplicationModule m_dataControl;
    private final String m_method;
    private final List<String> m_params;
    private final String m_operation;
    private final Map<String, Object> m_paramsMap = new HashMap<String, Object>();
    private Object m_result;
    private List<Exception> m_errors = new ArrayList<Exception>();

    DCActionBinding(ApplicationModule dataControl, String method, List<String> params)
    {
        m_dataControl = dataControl;
        m_method = method;
        m_params = params;
        m_operation = null;
    }

    DCActionBinding(ApplicationModule dataControl, String operation)
    {
        m_dataControl = dataControl;
        m_method = null;
        m_params = null;
        m_operation = operation;
    }

    @Override
    public Map<String, Object> getParamsMap()
    {
        return m_paramsMap;
    }

    @Override
    public Object execute()
    {
        m_result = null;
        m_errors = new ArrayList<Exception>();
        if ("rollback".equals(m_operation))
        {
            m_dataControl.getTransaction().rollback();
            return null;
        }
        Object[] args = new Object[m_params.size()];
        for (int i = 0; i < args.length; i++)
            args[i] = m_paramsMap.get(m_params.get(i));
        try
        {
            m_result = findMethod().invoke(m_dataControl, args);
        }
        catch (InvocationTargetException e)
        {
            if (!(e.getCause() instanceof Exception))
                throw (Error) e.getCause();
            m_errors.add((Exception) e.getCause());
        }
        catch (IllegalAccessException e)
        {
            throw new JboException(e);
        }
        return m_result;
    }

    private Method findMethod()
    {
        for (Method m : m_dataControl.getClass().getMethods())
            if (m.getName().equals(m_method) && m.getParameterCount() == m_params.size())
                return m;
        throw new JboException("No method " + m_method + " with " + m_params.size() + " parameters in "
            + m_dataControl.getClass().getName());
    }

    @Override
    public Object getResult()
    {
        return m_result;
    }

    @Override
    public List<Exception> getErrors()
    {
        return m_errors;
    }
}
