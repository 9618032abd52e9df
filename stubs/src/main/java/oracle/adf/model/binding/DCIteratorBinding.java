/*
 * Stand-in for the host's page model: an iterator binding over a view object instance of a data
 * control. Each time the page reads the view object, its query is run afresh.
 */
package oracle.adf.model.binding;

import oracle.jbo.ApplicationModule;
import oracle.jbo.ViewObject;

public class DCIteratorBinding
{
    private final ApplicationModule m_dataControl;
    private final String m_viewObject;

    DCIteratorBinding(ApplicationModule dataControl, String viewObject)
    {
        m_dataControl = dataControl;
        m_viewObject = viewObject;
    }

    public ViewObject getViewObject()
    {
        ViewObject vo = m_dataControl.findViewObject(m_viewObject);
        vo.executeQuery();
        return vo;
    }
}
