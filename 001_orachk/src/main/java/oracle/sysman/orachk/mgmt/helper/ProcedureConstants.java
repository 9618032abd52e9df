/*
 * Maps each constant to the string key used for procedure and job parameters; toString returns
 * that stored key rather than the constant's name, so HLT_GUID.toString() yields "targetGuid".
 */
package oracle.sysman.orachk.mgmt.helper;

public enum ProcedureConstants
{
  DP_TARGET_NAME("name"),
  DP_TARGET_TYPE("type"),
  HIGH_LEVEL_TARGET("highLevelTarget"),
  ORACHK_LOCATION("location"),
  ORACHK_STATUS("instanceStatus"),
  ORACHK_CONFIG_DATA("configData"),
  HLT_OS_CRED("hlt_os_creds"),
  HLT_GUID("targetGuid"),
  HLT_EMD_URL("emdURL"),
  SYSTEM("system"),
  CE_NAME("configExtnName"),
  ORACHK_VER("orachkVer"),
  SCHEDULE("schedule");  
  
  private static final long serialVersionUID = 1L;
  private String m_val;
 
  
  private ProcedureConstants(String val)
  {
    m_val= val;
  }
 
  @Override
  public String toString()
  {
    return m_val;
  }
}
