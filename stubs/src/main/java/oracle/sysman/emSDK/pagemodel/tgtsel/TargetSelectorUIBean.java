/*
 * Stand-in for the host SDK's target selector: the selector dialog's settings and the targets the
 * user chose in it. The dialog lists the repository's targets of the search bean's types.
 */
package oracle.sysman.emSDK.pagemodel.tgtsel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.List;

import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.svc.conn.Repository;

public class TargetSelectorUIBean
{
    /** The target properties the selector's table can show, with their headings. */
    public enum TABLE_COLUMN
    {
        TARGET_NAME("Target Name"), TARGET_TYPE("Target Type"), CURRENT_STATUS("Status");

        private final String m_displayName;

        TABLE_COLUMN(String displayName)
        {
            m_displayName = displayName;
        }

        public String getDisplayName()
        {
            return m_displayName;
        }
    }

    private boolean m_singleSelect;
    private int m_simpleSearchFilters;
    private String m_pageHeader;
    private List<AbstractTargetSelectorColumn> m_columns;
    private TargetSelectorSearchBean m_searchBean;
    private final List<TargetSelectorTarget> m_selectedTargets = new ArrayList<TargetSelectorTarget>();

    public void setSingleSelect(boolean singleSelect)
    {
        m_singleSelect = singleSelect;
    }

    public void setSimpleSearchFilters(int simpleSearchFilters)
    {
        m_simpleSearchFilters = simpleSearchFilters;
    }

    public void setPageHeader(String pageHeader)
    {
        m_pageHeader = pageHeader;
    }

    public void setColumns(List<AbstractTargetSelectorColumn> columns)
    {
        m_columns = columns;
    }

    public void setSearchBean(TargetSelectorSearchBean searchBean)
    {
        m_searchBean = searchBean;
    }

    public List<TargetSelectorTarget> getSelectedTargets()
    {
        return m_selectedTargets;
    }

    /**
     * Console: the user chooses the listed target of this name; with single selection it replaces
     * the choice so far. Returns the target, or null when none of that name is listed.
     */
    public TargetSelectorTarget selectTarget(String targetName) throws SQLException
    {
        List<String> types = m_searchBean.getTargetTypes();
        String sql = "select target_name, target_type, host_name, target_guid from mgmt$target"
            + " where target_name = ? and target_type in (" + String.join(",", Collections.nCopies(types.size(), "?"))
            + ") order by target_type";
        try (Connection conn = Repository.connect(); PreparedStatement st = conn.prepareStatement(sql))
        {
            st.setString(1, targetName);
            for (int i = 0; i < types.size(); i++)
                st.setString(i + 2, types.get(i));
            try (ResultSet rs = st.executeQuery())
            {
                if (!rs.next())
                    return null;
                TargetSelectorTarget target = new TargetSelectorTarget(rs.getString(1), rs.getString(2),
                    rs.getString(3), HexFormat.of().withUpperCase().formatHex(rs.getBytes(4)));
                if (m_singleSelect)
                    m_selectedTargets.clear();
                m_selectedTargets.add(target);
                return target;
            }
        }
    }
}
