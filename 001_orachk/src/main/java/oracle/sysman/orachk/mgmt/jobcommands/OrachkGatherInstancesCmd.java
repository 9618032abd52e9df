/*
 * Job step that reads the started ORAchk instances through OrachkInstanceDAO, removes duplicate
 * names and stores the rest as the job parameter "OrhcInstList" through the command manager. A
 * null or empty result writes a localized no-instance message and returns the same {5, 3} codes as
 * the success path. An SQLException writes a localized gather error and returns {4, 7}.
 */
package oracle.sysman.orachk.mgmt.jobcommands;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.orachk.mgmt.dao.OrachkInstanceDAO;
import oracle.sysman.orachk.util.helper.OrachkUtil;

import org.apache.log4j.Logger;

public class OrachkGatherInstancesCmd implements CommandExecutor {

    private static final Logger m_log = Logger.getLogger(OrachkGatherInstancesCmd.class.getName());

    private static final String PARAMS_ORHCLIST = "OrhcInstList";

    private static final String m_bundleName = "oracle.sysman.orachk.ui.rsc.OrachkStatusEval";

    private Object[] strToObj;

    public OrachkGatherInstancesCmd() {
        super();

    }

    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
        Connection conn = null;
        try {
            conn = manager.getContextConnection();

            OrachkInstanceDAO conObj = new OrachkInstanceDAO(conn);
            /*
             * get a list of started orachk instances
             * Gather all target names for which orachk is started
             */
            List<String> orhcInstances = conObj.getStartedOrachkInstances();
            // Null is tested first so size() is never called on null; an empty list is handled the
            // same way as null.
            if (orhcInstances == null || (orhcInstances != null && orhcInstances.size() == 0)) {
                m_log.debug("orhcInstances == null");
                manager.setStatusCodeCategory(5);
                manager.writeOutput(OrachkUtil.getLocalizedMessage(m_bundleName, "COMMAND_NO_ORACHK_MSG", null, null));
                return (new int[] { 5, 3 });
            } else {
                // to remove duplicates
                List<String> tempOrhcInstList = new ArrayList<String>(new LinkedHashSet<String>(orhcInstances));
                // The LinkedHashSet drops repeated names and keeps first-seen order, so [a, b, a]
                // becomes [a, b], before the list becomes the String array of the parameter.
                Parameter orhcInstList = new Parameter(PARAMS_ORHCLIST,
                        tempOrhcInstList.toArray(new String[tempOrhcInstList.size()]));
                // The parameter is added to the running job through a context connection fetched
                // from the manager again at this point.
                manager.addJobParams(manager.getContextConnection(), new Parameter[] { orhcInstList });
            }

        } catch (SQLException e) {
            m_log.error("Error in getting ORAchk instances " + e);
            // A failure while writing the error message is only logged, so the method still
            // returns {4, 7}; this path sets no status code category.
            try {
                manager.writeOutput(OrachkUtil.getLocalizedMessage(m_bundleName, "COMMAND_ORACHK_GATHER_ERR_MSG", null,
                        null));
            } catch (SQLException f) {
                m_log.error("Error in writing job manager output " + f);
            }
            return (new int[] { 4, 7 });
        } 

        return (new int[] { 5, 3 });

    }
}
