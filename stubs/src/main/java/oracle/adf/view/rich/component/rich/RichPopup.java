/*
 * Stand-in for the host's rich page components: a popup, the served core popup panel plus whether
 * it is shown.
 */
package oracle.adf.view.rich.component.rich;

import org.apache.myfaces.trinidad.component.core.layout.CorePanelPopup;

public class RichPopup extends CorePanelPopup
{
    private boolean m_shown;

    /** Console: the user opened the popup. */
    public void show()
    {
        m_shown = true;
    }

    public void hide()
    {
        m_shown = false;
    }

    /** Console: whether the popup is open. */
    public boolean isShown()
    {
        return m_shown;
    }
}
