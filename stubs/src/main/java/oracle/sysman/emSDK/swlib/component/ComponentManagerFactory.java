/*
 * Stand-in for the host software library's factory of its component and search managers.
 */
package oracle.sysman.emSDK.swlib.component;

import oracle.sysman.emSDK.swlib.component.search.SearchManager;

public class ComponentManagerFactory
{
    private static final ComponentManagerFactory INSTANCE = new ComponentManagerFactory();

    private ComponentManagerFactory()
    {
    }

    public static ComponentManagerFactory getInstance()
    {
        return INSTANCE;
    }

    public ComponentManager getComponentManager()
    {
        return new ComponentManager();
    }

    public SearchManager getSearchManager()
    {
        return new SearchManager();
    }
}
