/*
 * Looks up the current page's ADF binding container by evaluating the #{bindings} expression
 * through JSFUtils.
 */
package oracle.sysman.orhc.intg.ui.utils;

import oracle.binding.BindingContainer;

public class ADFUtils {

  public ADFUtils() {
    super();
  }
    public static BindingContainer getBindingContainer() {
        return (BindingContainer)JSFUtils.resolveExpression("#{bindings}");
    }
}
