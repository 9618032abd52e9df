/*
 * Supplies the English display strings for the status metric, its job and its incident rule as a
 * list resource bundle, keyed by the constants of OrachkStatusEvalMsgID; a lookup by one of those
 * keys through the standard ResourceBundle machinery returns the paired text.
 */
package oracle.sysman.orachk.mgmt.event.rsc;

import java.util.ListResourceBundle;

public class OrachkStatusEvalMsg extends ListResourceBundle {

  @Override
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * Each row pairs a key with its text; ListResourceBundle reads this array through getContents,
   * so a key missing here fails lookup with MissingResourceException.
   */
  static final Object[][] contents = {

  /*---------------- ORAchk status metric messages ----------------*/
                                      { OrachkStatusEvalMsgID.TARGET_VALUE, "Target" },
                                      { OrachkStatusEvalMsgID.DESC_TARGET_VALUE, "Target Guid of ORAchk instance" },
                                      { OrachkStatusEvalMsgID.LAST_COLL_VAL, "Last execution time" },
                                      { OrachkStatusEvalMsgID.DESC_LAST_COLL_VAL, "Last execution time" },
                                      { OrachkStatusEvalMsgID.ORHC_JOB_NAME_DISPLAY, "CS to check ORAchk status" },
                                      { OrachkStatusEvalMsgID.ORHC_INCIDENT_CREATION_RULENAME, "Create incidents for ORAchk/Exachk availability" },
                                      { OrachkStatusEvalMsgID.ORHC_INCIDENT_CREATION_RULEDESC,
                                        "Rule to create incidents for ORAchk/Exachk collection stale compliance violations." }

  };
}
