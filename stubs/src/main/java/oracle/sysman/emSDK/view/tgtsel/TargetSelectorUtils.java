/*
 * Stand-in for the host SDK's target selector: hands the selector dialog its settings through the
 * page-flow scope.
 */
package oracle.sysman.emSDK.view.tgtsel;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;

public final class TargetSelectorUtils
{
    /** The page-flow scope key the dialog's settings are kept under. */
    private static final String KEY = TargetSelectorUIBean.class.getName();

    private TargetSelectorUtils()
    {
    }

    /** The dialog opened next is set up by this bean. */
    public static void setTargetSelectorParameters(TargetSelectorUIBean bean)
    {
        AdfFacesContext.getCurrentInstance().getPageFlowScope().put(KEY, bean);
    }

    /** Console: the settings of the selector dialog the page opened. */
    public static TargetSelectorUIBean getTargetSelectorParameters()
    {
        return (TargetSelectorUIBean) AdfFacesContext.getCurrentInstance().getPageFlowScope().get(KEY);
    }
}
