/*
 * Stand-in for the host's rich page components: a radio button of a group, the served core
 * component plus whether it is visible. A button the user left unselected is submitted as false,
 * so a new button's value is false.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.core.input.CoreSelectBooleanRadio;

public class RichSelectBooleanRadio extends CoreSelectBooleanRadio
{
    private boolean m_visible = true;

    public RichSelectBooleanRadio()
    {
        setValue(Boolean.FALSE);
    }

    public boolean isVisible()
    {
        return m_visible;
    }

    public void setVisible(boolean visible)
    {
        m_visible = visible;
    }
}
