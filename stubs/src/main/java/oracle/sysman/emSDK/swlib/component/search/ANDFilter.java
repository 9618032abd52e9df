/*
 * Stand-in for the host software library's search condition that holds when all of its
 * conditions hold.
 */
package oracle.sysman.emSDK.swlib.component.search;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.swlib.URN;

public class ANDFilter implements Filter
{
    private final List<Filter> m_filters = new ArrayList<Filter>();

    ANDFilter()
    {
    }

    public void addFilter(Filter filter)
    {
        m_filters.add(filter);
    }

    @Override
    public boolean accepts(URN entity)
    {
        return m_filters.stream().allMatch(f -> f.accepts(entity));
    }
}
