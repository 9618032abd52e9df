/*
 * Stand-in for the host deployment-procedure framework's procedure definition. A definition is a
 * class-path resource <name>.properties in one of the plug-in folders in DEFINITIONS:
 *   version=1.0
 *   targetLists=highLevelTarget          (comma-separated)
 *   variables=                           (comma-separated, may be empty)
 *   step.1=<step class> [argument]       (step.2, step.3, ... run in number order)
 */
package oracle.sysman.emSDK.core.job.procedure;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;

public class Procedure
{
    /** Folders of the plug-ins' procedure definitions, each a class-path resource folder. */
    private static final String[] DEFINITIONS = { "oracle/sysman/orachk/mgmt/procedures/" };

    private final String m_name;
    private final String m_version;
    private final List<String> m_targetLists;
    private final List<String> m_variables;
    /** Each step: its class name and its argument (null when it has none). */
    private final List<String[]> m_steps = new ArrayList<String[]>();

    private Procedure(String name, Properties def)
    {
        m_name = name;
        m_version = def.getProperty("version");
        m_targetLists = split(def.getProperty("targetLists", ""));
        m_variables = split(def.getProperty("variables", ""));
        for (int i = 1; def.getProperty("step." + i) != null; i++)
        {
            String[] step = def.getProperty("step." + i).trim().split("\\s+", 2);
            m_steps.add(new String[] { step[0], step.length > 1 ? step[1] : null });
        }
    }

    /** The definition of the named procedure, or null when no plug-in defines it. */
    static Procedure load(String name) throws PAFException
    {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (String folder : DEFINITIONS)
        {
            try (InputStream in = loader.getResourceAsStream(folder + name + ".properties"))
            {
                if (in == null)
                    continue;
                Properties def = new Properties();
                def.load(in);
                return new Procedure(name, def);
            }
            catch (IOException e)
            {
                throw new PAFException("Could not read the definition of procedure " + name, e);
            }
        }
        return null;
    }

    private static List<String> split(String list)
    {
        List<String> names = new ArrayList<String>();
        for (String name : Arrays.asList(list.split(",")))
        {
            if (!name.trim().isEmpty())
                names.add(name.trim());
        }
        return names;
    }

    /** The version the definition ships with. */
    public String getOOBProcVersion()
    {
        return m_version;
    }

    String getName()
    {
        return m_name;
    }

    List<String> getTargetLists()
    {
        return m_targetLists;
    }

    List<String> getVariables()
    {
        return m_variables;
    }

    List<String[]> getSteps()
    {
        return m_steps;
    }
}
