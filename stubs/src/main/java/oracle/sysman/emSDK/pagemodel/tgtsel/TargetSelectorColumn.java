/*
 * Stand-in for the host SDK's target selector: a column of the selector's table showing one of
 * the target's standard properties under a heading.
 */
package oracle.sysman.emSDK.pagemodel.tgtsel;

public class TargetSelectorColumn extends AbstractTargetSelectorColumn
{
    private final String m_heading;
    private final TargetSelectorUIBean.TABLE_COLUMN m_column;

    public TargetSelectorColumn(String heading, TargetSelectorUIBean.TABLE_COLUMN column)
    {
        m_heading = heading;
        m_column = column;
    }
}
