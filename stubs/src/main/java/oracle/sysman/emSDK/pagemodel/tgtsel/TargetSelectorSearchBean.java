/*
 * Stand-in for the host SDK's target selector: what the selector searches, the targets of the
 * given types.
 */
package oracle.sysman.emSDK.pagemodel.tgtsel;

import java.util.ArrayList;
import java.util.List;

public class TargetSelectorSearchBean
{
    private List<String> m_targetTypes = new ArrayList<String>();
    private List<String> m_targetTypesToChooseFrom = new ArrayList<String>();
    private boolean m_includeSimpleSearch;

    List<String> getTargetTypes()
    {
        return m_targetTypes;
    }

    public void setTargetTypes(List<String> targetTypes)
    {
        m_targetTypes = targetTypes;
    }

    public void setTargetTypesToChooseFrom(List<String> targetTypes)
    {
        m_targetTypesToChooseFrom = targetTypes;
    }

    public void setIncludeSimpleSearch(boolean includeSimpleSearch)
    {
        m_includeSimpleSearch = includeSimpleSearch;
    }
}
