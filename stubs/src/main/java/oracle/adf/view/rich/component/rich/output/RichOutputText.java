/*
 * Stand-in for the host's rich page components: a text output, the served core component.
 */
package oracle.adf.view.rich.component.rich.output;

import org.apache.myfaces.trinidad.component.core.output.CoreOutputText;

public class RichOutputText extends CoreOutputText
{
}
