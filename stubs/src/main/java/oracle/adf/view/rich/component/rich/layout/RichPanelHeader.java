/*
 * Stand-in for the host's rich page components: a header panel, the served core component plus
 * whether it is visible.
 */
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.core.layout.CorePanelHeader;

public class RichPanelHeader extends CorePanelHeader
{
    private boolean m_visible = true;

    public boolean isVisible()
    {
        return m_visible;
    }

    public void setVisible(boolean visible)
    {
        m_visible = visible;
    }
}
