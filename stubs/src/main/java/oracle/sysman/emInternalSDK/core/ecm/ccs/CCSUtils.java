/*
 * Stand-in for the host's configuration-extension deployment: deploying records, for each target,
 * the extension with the target's location in the host table ccs_deployments; undeploying removes
 * those records. Both work on the caller's connection and leave the commit to the caller.
 */
package oracle.sysman.emInternalSDK.core.ecm.ccs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

public class CCSUtils
{
    /**
     * Deploys the extension on the targets; targetGuids (hex) and locations are parallel lists. The
     * last argument is not used (the code passes null).
     */
    public void deployCCS(Connection conn, String targetType, String ceName, List<String> targetGuids,
                          List<String> locations, Object unused) throws CEDeploymentException
    {
        try (PreparedStatement ps = conn.prepareStatement(
            "insert into ccs_deployments (target_guid, target_type, ce_name, location) values (decode(?, 'hex'), ?, ?, ?)"
            + " on conflict (target_guid, ce_name) do update set target_type = excluded.target_type,"
            + " location = excluded.location, deployed_at = now()"))
        {
            for (int i = 0; i < targetGuids.size(); i++)
            {
                ps.setString(1, targetGuids.get(i));
                ps.setString(2, targetType);
                ps.setString(3, ceName);
                ps.setString(4, locations.get(i));
                ps.executeUpdate();
            }
        }
        catch (SQLException e)
        {
            throw new CEDeploymentException("Could not deploy " + ceName + ": " + e.getMessage(), e);
        }
    }

    /** Undeploys each of the extensions from each of the targets (hex GUIDs). */
    public void undeployCCS(Connection conn, String targetType, String[] ceNames, String[] targetGuids)
        throws CEDeploymentException
    {
        try (PreparedStatement ps = conn.prepareStatement(
            "delete from ccs_deployments where target_guid = decode(?, 'hex') and target_type = ? and ce_name = ?"))
        {
            for (String ceName : ceNames)
            {
                for (String guid : targetGuids)
                {
                    ps.setString(1, guid);
                    ps.setString(2, targetType);
                    ps.setString(3, ceName);
                    ps.executeUpdate();
                }
            }
        }
        catch (SQLException e)
        {
            throw new CEDeploymentException("Could not undeploy " + String.join(", ", ceNames) + ": " + e.getMessage(), e);
        }
    }
}
