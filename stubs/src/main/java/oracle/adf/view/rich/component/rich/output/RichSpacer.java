/*
 * Stand-in for the host's rich page components: a spacer, the served core component.
 */
package oracle.adf.view.rich.component.rich.output;

import org.apache.myfaces.trinidad.component.core.output.CoreSpacer;

public class RichSpacer extends CoreSpacer
{
}
