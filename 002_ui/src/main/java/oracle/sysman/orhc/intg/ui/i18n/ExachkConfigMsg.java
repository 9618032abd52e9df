/*
 * Supplies the default text for the guided-process screens as a ListResourceBundle, found by the
 * base name TrainModelBeanX passes to ResourceBundle.getBundle. Callers look up rows by the key
 * strings declared in ExachkConfigMsgID. Rows containing {0} are patterns meant for MessageFormat:
 * formatting the ORACHK_SERVICE_STARTED text with the argument "X" gives "X set up is in
 * progress."
 */
package oracle.sysman.orhc.intg.ui.i18n;

import java.util.ListResourceBundle;

/**
 * The package-private contents field plus the public getContents make the rows reachable both to
 * the bundle machinery and to other classes in this package.
 */
public class ExachkConfigMsg extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this once on first lookup and copies the rows into its own table,
     * so edits made to the array afterwards do not reach a bundle that is already loaded.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is a key followed by its text. A null in either position makes loading throw
     * NullPointerException, and if a key were repeated the later row would replace the earlier
     * one. MSG1, TP3 and FH7 join their literal quotation marks by string concatenation at compile
     * time, so each value is a single constant string. Keys added here need a matching constant in
     * ExachkConfigMsgID for callers that use those constants.
     */
    static final Object[][] contents =
    {
        {"ENTER_HOST_CREDENTIALS", "Enter RDBMS owner or root credentials."},
        {"ENTER_HOST_CREDENTIALS2", "Enter root credentials."},
        {"ERROR_PREPARING_TARGET_TYPES", "Error occurred while preparing data for target types."},
        {"ERROR_LOADING_LOCALIZED_MESSAGES", "Error occurred while loading data for localized messages."},
        {"ERROR_CREATING_QUESTIONAIRE", "Error occurred while creating form-based questionnaire."},
        {"ERROR_WHILE_FETCHING_TARGETS", "Error occurred while fetching data for targets for a given target type."},
        {"INVALID_DIRECTORY", "Not a valid directory."},
        {"SELECT_APPROPRIATE_SYSTEM", "Select appropriate system type from the drop down."},
        {"SELECT_APPROPRIATE_SYSTEM_TARGET", "Select appropriate target."},
        {"SELECT_APPROPRIATE_TARGET", "Select appropriate Cluster from the drop down."},
        {"PROVIDE_ROOT_PASSWORD", "Provide root password."},
        {"SELECT_CREDENTIALS", "Select proper credentials."},
        {"PROVIDE_ORACHK_LOCATION", "Provide Install location."},
        {"ORACHK_SERVICE_STARTED", "{0} set up is in progress."},
        {"MSG1", "To monitor the status click on "+"\"Show Status\""+" button."},
        {"SHOW_STATUS", "Show Status"},
        {"CONFIGURE_ORACHK", "Configure ORAchk/Exachk"},
        {"ORACHK_STARTED", "Configure ORAchk now started."},
        {"ORACHK_INITIATED", "Start ORAchk initiated."},
        {"ORACHK_PROCESS_FAILED", "Start ORAchk process has failed."},
        {"OPERATION_COMPLETED", "Operation completed."},
        {"ERROR_LOADING_NESTED_QUESTION", "Error occurred while loading a nested question."},
        {"ORACHK_CONFIGURATION","Provision ORAchk/Exachk"},
        {"MANAGE_ORACHK_SERVICE","Manage ORAchk/Exachk"},
        {"ALREADY_STOPPED","The ORAchk instance you are trying to stop is already stopped."},
        {"ORACHK_STOP_SERVICE","Stop {0} is in progress."},
        {"PH1", "Use this guided process to set up ORAchk/Exachk tool on system targets to enable compliance standards on the member targets. For more information about the tool, see My Oracle Support Note 1969085.1."},
        {"FH2", "Select a system type"},
        {"TP3","Always pick the largest target containing the system type. If a host is part of a cluster, then pick the "+"\"cluster\""+" system type. If a host or cluster is part of an engineered system, then pick the appropriate engineered system type."},
        {"FH4","Choose the cluster on which you wish to configure Exachk. One instance of Exachk is needed for each cluster"},
        {"BP61","All member targets of the system should be discovered and promoted before set up."},
        {"FH7","A subdirectory called "+"\"orachk\""+" will be created in this location."},
        {"ENTER_HOST_CREDENTIALS_MS", "Enter host credentials for Managed Services."},
        {"TSKCOMPMSG", "Operation completed"},
        {"VALMSGHR","Select appropriate Hour of the Day."},
        {"VALMSGDAY","Select appropriate Day of the Week."},
        {"ORHCDISC","{0} discovery"},
        {"SH1","This table lists system targets for which ORAchk/Exachk instances have been set up. To perform an operation on an instance, highlight the row and select an operation."},
        {"SH2",""},
        {"NPH1","Enter the following configuration information:"},
        {"LOC_DEF","<No Location selected.>"},
        {"CRED_DEF","<No Credentials selected.>"},
        {"ST_DEF","<No System Targets selected.>"},
        {"FIN", "Finish"},
        {"CANC", "Cancel"},
    };
}
