/*
 * Stand-in for the host deployment-procedure framework's named list of targets a procedure runs on.
 */
package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TargetList implements Serializable
{
    private static final long serialVersionUID = 1L;
    private final String m_name;
    private final List<Target> m_targets = new ArrayList<Target>();

    TargetList(String name)
    {
        m_name = name;
    }

    public Target createTarget(String name, String type)
    {
        Target target = new Target(name, type);
        m_targets.add(target);
        return target;
    }

    public List<Target> getTargets()
    {
        return m_targets;
    }
}
