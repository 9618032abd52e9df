/*
 * Stand-in for the host deployment-procedure framework's input of a submission: the procedure's
 * target lists and variables. Kept with the submission in serialised form.
 */
package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigData implements Serializable
{
    private static final long serialVersionUID = 1L;
    private final Map<String, TargetList> m_targetLists = new LinkedHashMap<String, TargetList>();
    private final Map<String, Variable> m_variables = new LinkedHashMap<String, Variable>();

    public ConfigData(List<String> targetLists, List<String> variables)
    {
        for (String name : targetLists)
            m_targetLists.put(name, new TargetList(name));
        for (String name : variables)
            m_variables.put(name, new Variable(name));
    }

    /** The named target list of the procedure, or null when it has none of that name. */
    public TargetList getTargetList(String name)
    {
        return m_targetLists.get(name);
    }

    /** The named variable of the procedure, or null when it has none of that name. */
    public Variable getVar(String name)
    {
        return m_variables.get(name);
    }
}
