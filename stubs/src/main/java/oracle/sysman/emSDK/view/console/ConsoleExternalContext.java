/*
 * Stand-in for the console's faces runtime: the external context of a console session, holding
 * the session map and the application map; the console sets no init parameters.
 */
package oracle.sysman.emSDK.view.console;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.ExternalContextWrapper;

class ConsoleExternalContext extends ExternalContextWrapper
{
    private final Map<String, Object> m_sessionMap = new HashMap<String, Object>();
    private final Map<String, Object> m_applicationMap = new HashMap<String, Object>();

    ConsoleExternalContext()
    {
        super(null);
    }

    @Override
    public Map<String, Object> getSessionMap()
    {
        return m_sessionMap;
    }

    @Override
    public Map<String, Object> getApplicationMap()
    {
        return m_applicationMap;
    }

    @Override
    public String getInitParameter(String name)
    {
        return null;
    }
}
