/*
 * Names the lookup keys of the ExachkConfigMsg bundle as string constants, so callers pass a
 * constant to ResourceBundle.getString instead of a literal. Each value must equal a key in that
 * bundle's contents; a value with no matching row makes getString throw MissingResourceException.
 */
package oracle.sysman.orhc.intg.ui.i18n;

/**
 * Every field is a compile-time constant, so its value is copied into calling classes when they
 * are compiled; changing a value here takes effect in a caller only after that caller is
 * recompiled.
 */
public class ExachkConfigMsgID
{
    // public constants
    public static final String ENTER_HOST_CREDENTIALS = "ENTER_HOST_CREDENTIALS";
    public static final String ENTER_HOST_CREDENTIALS2 = "ENTER_HOST_CREDENTIALS2";
    public static final String ERROR_PREPARING_TARGET_TYPES = "ERROR_PREPARING_TARGET_TYPES";
    public static final String ERROR_LOADING_LOCALIZED_MESSAGES = "ERROR_LOADING_LOCALIZED_MESSAGES";
    public static final String ERROR_CREATING_QUESTIONAIRE = "ERROR_CREATING_QUESTIONAIRE";
    public static final String ERROR_WHILE_FETCHING_TARGETS = "ERROR_WHILE_FETCHING_TARGETS";
    public static final String INVALID_DIRECTORY = "INVALID_DIRECTORY";
    public static final String SELECT_APPROPRIATE_SYSTEM = "SELECT_APPROPRIATE_SYSTEM";
    public static final String SELECT_APPROPRIATE_SYSTEM_TARGET = "SELECT_APPROPRIATE_SYSTEM_TARGET";
    public static final String SELECT_APPROPRIATE_TARGET = "SELECT_APPROPRIATE_TARGET";
    public static final String PROVIDE_ROOT_PASSWORD = "PROVIDE_ROOT_PASSWORD";
    public static final String SELECT_CREDENTIALS = "SELECT_CREDENTIALS";
    public static final String PROVIDE_ORACHK_LOCATION = "PROVIDE_ORACHK_LOCATION";
    /**
     * Its bundle text carries a {0} placeholder, so the looked-up string is a MessageFormat
     * pattern needing one argument.
     */
    public static final String ORACHK_SERVICE_STARTED = "ORACHK_SERVICE_STARTED";
    public static final String MSG1 = "MSG1";
    /**
     * The only constant whose name differs from its value: code refers to STATUS_BUTTON_TEXT, but
     * the bundle row it reaches is SHOW_STATUS.
     */
    public static final String STATUS_BUTTON_TEXT = "SHOW_STATUS";
    public static final String CONFIGURE_ORACHK = "CONFIGURE_ORACHK";
    public static final String ORACHK_STARTED = "ORACHK_STARTED";
    public static final String ORACHK_INITIATED = "ORACHK_INITIATED";
    public static final String ORACHK_PROCESS_FAILED = "ORACHK_PROCESS_FAILED";
    public static final String OPERATION_COMPLETED = "OPERATION_COMPLETED";
    public static final String ERROR_LOADING_NESTED_QUESTION = "ERROR_LOADING_NESTED_QUESTION";
    public static final String ORACHK_CONFIGURATION = "ORACHK_CONFIGURATION";
    public static final String MANAGE_ORACHK_SERVICE= "MANAGE_ORACHK_SERVICE";
    public static final String ALREADY_STOPPED = "ALREADY_STOPPED";
    /**
     * Also a one-argument pattern, as is ORHCDISC further down.
     */
    public static final String ORACHK_STOP_SERVICE = "ORACHK_STOP_SERVICE";
    public static final String PH1 = "PH1";
    public static final String FH2 =  "FH2";
    public static final String TP3 =  "TP3";
    public static final String FH4 =  "FH4";
    public static final String BP61 =  "BP61";
    public static final String FH7 =  "FH7";
    public static final String ENTER_HOST_CREDENTIALS_MS = "ENTER_HOST_CREDENTIALS_MS";
    public static final String TSKCOMPMSG = "TSKCOMPMSG";
    /**
     * Declared in the opposite order from the bundle rows, where VALMSGHR comes first; order has
     * no effect because lookup is by key.
     */
    public static final String VALMSGDAY = "VALMSGDAY";
    public static final String VALMSGHR = "VALMSGHR";
    public static final String ORHCDISC = "ORHCDISC";
    public static final String SH1 = "SH1";
    public static final String SH2 = "SH2";
    public static final String NPH1 = "NPH1";
    public static final String LOC_DEF = "LOC_DEF";
    public static final String CRED_DEF = "CRED_DEF";
    public static final String ST_DEF = "ST_DEF";
    public static final String FIN = "FIN";
    public static final String CANC = "CANC";

    // Private constructor to prevent instantiation.
    private ExachkConfigMsgID()
    {
    }
}
