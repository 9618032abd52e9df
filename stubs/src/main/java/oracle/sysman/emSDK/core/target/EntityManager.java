/*
 * Stand-in for the host SDK's target manager: the one instance, and a target's GUID and properties
 * from the host's target tables.
 */
package oracle.sysman.emSDK.core.target;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public final class EntityManager
{
    private static final EntityManager INSTANCE = new EntityManager();

    private EntityManager()
    {
    }

    public static EntityManager instance()
    {
        return INSTANCE;
    }

    /** The target's GUID as upper-case hexadecimal text. */
    public String getEntityGuid(Connection conn, ManageableEntity entity) throws SQLException, InvalidEntityException
    {
        try (PreparedStatement st = conn.prepareStatement(
            "select target_guid from mgmt$target where target_type = ? and target_name = ?"))
        {
            st.setString(1, entity.getType());
            st.setString(2, entity.getName());
            try (ResultSet rs = st.executeQuery())
            {
                if (!rs.next())
                    throw new InvalidEntityException("No target " + entity.getName() + " of type " + entity.getType());
                return HexFormat.of().withUpperCase().formatHex(rs.getBytes(1));
            }
        }
    }

    public TargetProperty[] getProperties(Connection conn, ManageableEntity entity)
        throws SQLException, InvalidEntityException, EntityException
    {
        String guid = getEntityGuid(conn, entity);
        List<TargetProperty> props = new ArrayList<TargetProperty>();
        try (PreparedStatement st = conn.prepareStatement(
            "select property_name, property_value from mgmt$target_properties where target_guid = ? order by property_name"))
        {
            st.setBytes(1, HexFormat.of().parseHex(guid));
            try (ResultSet rs = st.executeQuery())
            {
                while (rs.next())
                    props.add(new TargetProperty(rs.getString(1), rs.getString(2)));
            }
        }
        return props.toArray(new TargetProperty[0]);
    }
}
