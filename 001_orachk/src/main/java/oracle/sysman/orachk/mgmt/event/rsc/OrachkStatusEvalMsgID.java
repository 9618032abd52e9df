/*
 * Holds the key strings under which OrachkStatusEvalMsg stores its display texts; each constant's
 * value equals its own name, and the private constructor keeps the class from being instantiated.
 */
package oracle.sysman.orachk.mgmt.event.rsc;

public final class OrachkStatusEvalMsgID {

  /*-------------------- ORAchk status messages --------------------*/

  public static final String TARGET_VALUE =             "TARGET_VALUE";
  public static final String DESC_TARGET_VALUE =        "DESC_TARGET_VALUE";
  public static final String LAST_COLL_VAL =            "LAST_COLL_VAL";
  public static final String DESC_LAST_COLL_VAL =       "DESC_LAST_COLL_VAL";
  public static final String ORHC_JOB_NAME_DISPLAY = "ORHC_JOB_NAME_DISPLAY";
  public static final String ORHC_INCIDENT_CREATION_RULENAME = "ORHC_INCIDENT_CREATION_RULENAME";
  public static final String ORHC_INCIDENT_CREATION_RULEDESC = "ORHC_INCIDENT_CREATION_RULEDESC";

  private OrachkStatusEvalMsgID() {
    
  }

}
