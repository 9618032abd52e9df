/*
 * Stand-in for the host's rich page components: a multiple-choice list, the served core component
 * plus whether it is visible, its label's style and whether it offers select-all.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.core.input.CoreSelectManyListbox;

public class RichSelectManyChoice extends CoreSelectManyListbox
{
    private boolean m_visible = true;
    private String m_labelStyle;
    private boolean m_selectAllVisible = true;

    public boolean isVisible()
    {
        return m_visible;
    }

    public void setVisible(boolean visible)
    {
        m_visible = visible;
    }

    public void setLabelStyle(String labelStyle)
    {
        m_labelStyle = labelStyle;
    }

    public void setSelectAllVisible(boolean selectAllVisible)
    {
        m_selectAllVisible = selectAllVisible;
    }
}
