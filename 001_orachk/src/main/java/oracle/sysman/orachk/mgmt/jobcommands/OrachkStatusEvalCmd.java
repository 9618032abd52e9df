/*
 * Job step that decides whether a compliance evaluation is due for one target, named by its GUID
 * in the "targetGuid" parameter, and starts it when it is. It looks up a display name, reads the
 * last collection time and the scheduled weekdays through OrachkInstanceDAO, and calls
 * evaluateCSRule when no collection is recorded or when a scheduled day after the last collection
 * has already passed. Each outcome returns a pair of codes: {5, 3} when nothing fails, and {4, 7}
 * or {4, 3} on the error paths.
 */
package oracle.sysman.orachk.mgmt.jobcommands;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.orachk.mgmt.dao.OrachkInstanceDAO;
import oracle.sysman.orachk.mgmt.helper.ProcedureConstants;
import oracle.sysman.orachk.util.dao.TargetDataDAO;
import oracle.sysman.orachk.util.helper.OrachkUtil;

import org.apache.log4j.Logger;

public class OrachkStatusEvalCmd implements CommandExecutor {

    private static final Logger m_log = Logger.getLogger(OrachkStatusEvalCmd.class.getName());

    private static final String m_bundleName = "oracle.sysman.orachk.ui.rsc.OrachkStatusEval";

    /**
     * Two bind slots: the target GUID as RAW and an array of names; the other arguments are fixed
     * in the SQL text.
     */
    private static final String EVAL_API_CALL_SQL = "{call gc_compliance_eval.add_collection(?,'default','oracle_OrachkResultsCE',?,null,null,0)}";

    /**
     * Holds the one message argument, the target name or the GUID if the lookup fails; it is set
     * at the start of each executeCommand call and read later in the same call.
     */
    private Object[] strToObj;

    public OrachkStatusEvalCmd() {
        super();

    }

    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {

        // Gather all target details
        final String targetGuid = (String) commandParameters
                .get(ProcedureConstants.HLT_GUID.toString());

        // The pattern reads the layout Date.toString produces (day name, month name, day, time,
        // zone, year); a lastCollectedDt in any other layout raises ParseException below.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");
        Date date = null;
        OrachkInstanceDAO conObj = null;
        boolean startCSEval = false;
        TargetDataDAO daoConn = null;
        try {
            // Get target name for display purpose only
            daoConn = new TargetDataDAO(manager.getContextConnection());
            String targetName = daoConn.getTargetNameFromId(targetGuid);
            strToObj = new Object[] { targetName };

        } 
        catch (SQLException sqle) {
            m_log.error("Processing TargetGuid = " + targetGuid + " and getting target Name error", sqle);
            // The name is for display only; the steps below show the GUID instead.
            strToObj = new Object[] { targetGuid };
        }
        	finally
        	{
        		if( daoConn != null )
        		{
        			daoConn = null;
        		}
        	}
        
        try {
            conObj = new OrachkInstanceDAO(manager.getContextConnection());
            // The result is treated three ways below: "ERROR" as a failed database read, null or
            // "No Value" as no collection yet, and anything else as a date string.
            String lastCollectedDt = conObj.getLastCollectionTime(targetGuid);

            m_log.debug("Processing TargetGuid = " + targetGuid + " and last collected date= " + lastCollectedDt);
            if (null != lastCollectedDt && "ERROR".equalsIgnoreCase(lastCollectedDt)) {
                m_log.error("last collected value is ERROR, sql failed during db operation");
                // This path writes the collection error and returns {4, 7} before any evaluation
                // can start.
                manager.setStatusCodeCategory(4);
                manager.writeOutput(OrachkUtil.getLocalizedMessage(m_bundleName,
                        "COMMAND_ORACHK_COLLECTION_ERR_MSG", strToObj, null));
                startCSEval = false;
                return new int[] { 4, 7 };
            } 
            else if (!(lastCollectedDt == null)
                    && !"No Value".equalsIgnoreCase(lastCollectedDt)) {

                // The list holds the scheduled weekdays; if it is null or empty, no day is
                // checked, startCSEval stays false and the method returns {5, 3} without writing
                // output.
                List<Integer> lastCollected = conObj.getOrachkFrequencySetup(targetGuid);
                if (lastCollected != null && lastCollected.size() > 0) {

                    try {
                        Calendar c = Calendar.getInstance();
                        date = formatter.parse(lastCollectedDt.trim());
                        c.setTime(date);
                        // Calendar numbers the days from SUNDAY = 1 to SATURDAY = 7.
                        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
                        // A Date is an instant, so this is the current moment whatever time zone
                        // the Calendar is given.
                        Date todayDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
                        // day name start from Sunday to Saturday, SUNDAY being first and Saturday as last
                        if (!todayDate.equals(date)) {
                            // Only a last collection strictly before now is checked; one equal to
                            // or after now starts no evaluation.
                            if (todayDate.after(date)) {
                                for (int i : lastCollected) {
                                    // +7 is added to make sure the modules operates on positive numbers only
                                    // 7 - is added to come to the future date
                                    int numDays = 7 - ((((dayOfWeek - (i + 1)) % 7) + 7) % 7);
                                    // each scheduled day is counted from the last collection date
                                    c.setTime(date);
                                    // numDays is the count of days, 1 to 7, from the collection
                                    // day to the next time scheduled day i comes round, with i + 1
                                    // on Calendar's numbering. Example: collection on Wednesday
                                    // (4), i = 5 gives (4 - 6) % 7 = -2, (-2 + 7) % 7 = 5, 7 - 5 =
                                    // 2, so Friday; when i + 1 equals the collection day the
                                    // result is 7, the same day one week later.
                                    c.add(Calendar.DAY_OF_YEAR, numDays);
                                    // One scheduled day already passed is enough; nothing in the
                                    // loop resets the flag, so later days cannot clear it.
                                    if (todayDate.after(c.getTime())) {
                                        startCSEval = true;
                                    }
                                }
                            }
                        }

                    } catch (ParseException pe) {
                        // A date string that does not match the pattern ends the step with {4, 3}
                        // and a date error message; a failure to write that message is only
                        // logged.
                        manager.setStatusCodeCategory(4);
                        m_log.error("Error in Date format conversion " + pe.getMessage() + " \n" + pe);
                        try {
                            manager.writeOutput(OrachkUtil.getLocalizedMessage(m_bundleName,
                                    "COMMAND_ORACHK_DATE_ERR_MSG", null, null));
                        } catch (SQLException se) {
                            m_log.error("Unknown error while writing manager output " + se.getMessage() + " \n" + se);
                        }
                        return (new int[] { 4, 3 });
                    } catch (Exception ex) {
                        // Any other failure in the date check returns {4, 3} without writing
                        // output.
                        manager.setStatusCodeCategory(4);
                        m_log.error("Unknown error " + ex.getMessage() + " \n" + ex);
                        return (new int[] { 4, 3 });
                    }

                }

            } else {
                m_log.debug("last collected value is NOVALUE or is NULL, proceed to raise incident");

                // With no recorded collection there is no date to compare against, so the
                // evaluation always starts.
                startCSEval = true;
            }

            if (startCSEval) {
                // strToObj[0] is the target name, or the GUID when the name lookup failed;
                // lastCollectedDt may be null here and is only used in log messages.
                String outInci = evaluateCSRule(targetGuid, strToObj[0].toString(), lastCollectedDt, manager);
                // evaluateCSRule signals failure only by returning "ERROR", since it catches its
                // own exceptions.
                if ("ERROR".equalsIgnoreCase(outInci)) {
                    manager.setStatusCodeCategory(4);
                    manager.writeOutput(OrachkUtil.getLocalizedMessage(m_bundleName, "ORACHK_EVALUATION_ERR", null,
                            null));
                    return (new int[] { 4, 3 });
                } else {
                    manager.setStatusCodeCategory(5);
                    manager.writeOutput(OrachkUtil.getLocalizedMessage(m_bundleName, "ORACHK_EVALUATION_SUCCESS", null,
                            null));
                }

            }

        } catch (SQLException e) {
            // SQLExceptions from the DAO calls or from writeOutput end the step with {4, 7}; any
            // other exception ends it with {4, 3}.
            manager.setStatusCodeCategory(4);
            m_log.error("Error retrieving frequency of orachk runs " + e);
            return (new int[] { 4, 7 });
        } catch (Exception ex) {
            manager.setStatusCodeCategory(4);
            m_log.error("unknown error " + ex.getMessage() + "\n" + ex);
            return (new int[] { 4, 3 });
        } finally {
            if (conObj != null) {
                conObj = null;
            }
        }

        return (new int[] { 5, 3 });

    }

    /**
     * Starts the compliance evaluation for one target by calling gc_compliance_eval.add_collection
     * with the target GUID and three data source names. It returns "SUCCESS" or "ERROR", and it
     * catches and logs every exception instead of throwing it.
     */
    @SuppressWarnings({ "unused", "rawtypes" })
    public static String evaluateCSRule(String targetId, String tgtName, String collectionDate, CommandManager manager) {
        Connection newConn = null;
        OracleCallableStatement stmt = null;
        ResultSet rs = null;
        try {

            m_log.debug("Raising event for" + tgtName + "For collection date " + collectionDate);
            newConn = manager.getContextConnection();
            // The GUID is turned from its hex text into a RAW so it can be bound to the first
            // parameter.
            RAW tguid = new RAW(RAW.hexString2Bytes(targetId));

            m_log.debug("Update is_stale for" + tgtName + "For collection date " + collectionDate + "Finished successfully");

            m_log.debug("start API call to evaluate Rule for" + tgtName);
            stmt = (OracleCallableStatement) newConn.prepareCall(EVAL_API_CALL_SQL);

            stmt.setObject(1, tguid);

            String[] arrayElements = { "ORHC_ORACHK_INST", "EM_CCS_PARSED_DATA", "ORHC_ORACHK_FREQ" };
            // The names are bound as an Oracle collection built from the database type
            // MGMT_SHORT_STRING_ARRAY, so that type must be visible to this connection.
            ArrayDescriptor desc = ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY", newConn);
            ARRAY newArray = new ARRAY(desc, newConn, arrayElements);
            stmt.setARRAY(2, newArray);

            // The procedure runs through executeQuery; the result set is kept only so that it can
            // be closed in finally.
            rs = stmt.executeQuery();

            m_log.debug("Raising event for" + tgtName + "For collection date " + collectionDate
                    + "Finished successfully");

        } catch (SQLException ex) {
            m_log.error("SQL Error while processing cs evaluation for Orachk :" + ex.getMessage() + "\n"
                    + ex.getCause());
            return "ERROR";
        } catch (Exception e) {
            m_log.error("Error while processing cs evaluation for Orachk :" + e.getMessage() + "\n" + e.getCause());
            return "ERROR";
        } finally {
            // Close sql resources
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            // The context connection from the manager is closed here together with the statement
            // and the result set.
            JDBCUtil.close(newConn);
        }

        return "SUCCESS";
    }

}
