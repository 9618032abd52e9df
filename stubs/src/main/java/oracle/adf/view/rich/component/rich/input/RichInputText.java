/*
 * Stand-in for the host's rich page components: a text field, the served core component plus
 * whether it is visible and its label's style.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.core.input.CoreInputText;

public class RichInputText extends CoreInputText
{
    private boolean m_visible = true;
    private String m_labelStyle;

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
}
