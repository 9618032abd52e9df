/*
 * Stand-in for the host's rich page components: an item of a choice list, the served core
 * component.
 */
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.core.input.CoreSelectItem;

public class RichSelectItem extends CoreSelectItem
{
}
