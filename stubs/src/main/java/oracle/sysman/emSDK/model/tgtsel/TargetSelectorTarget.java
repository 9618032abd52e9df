/*
 * Stand-in for the host SDK's target selector: a target the user chose, as the repository knows
 * it; its GUID is upper-case hexadecimal.
 */
package oracle.sysman.emSDK.model.tgtsel;

public class TargetSelectorTarget
{
    private final String m_targetName;
    private final String m_targetType;
    private final String m_hostName;
    private final String m_targetGuid;

    public TargetSelectorTarget(String targetName, String targetType, String hostName, String targetGuid)
    {
        m_targetName = targetName;
        m_targetType = targetType;
        m_hostName = hostName;
        m_targetGuid = targetGuid;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    public String getHostName()
    {
        return m_hostName;
    }

    public String getTargetGUID()
    {
        return m_targetGuid;
    }
}
