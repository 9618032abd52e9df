/*
 * Stand-in for the host's rich page components: a drop-down list, the served core component plus
 * whether it is visible.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.core.input.CoreSelectOneChoice;

public class RichSelectOneChoice extends CoreSelectOneChoice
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
