/*
 * Typed accessors for the SYSTEM_ID and HIGHLEVEL_TARGET named where-clause parameters.
 * OrachkTargetServiceAMImpl.fetchLLTargetType sets the same names through the variable manager
 * instead of these setters.
 */
package oracle.sysman.orachk.core.vo.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class FetchLLTargetTypeVOImpl extends EMViewObjectImpl
{

  public String getSYSTEM_ID ()
  {
    return (String) getNamedWhereClauseParam("SYSTEM_ID");
  }

  public void setSYSTEM_ID (String value)
  {
    setNamedWhereClauseParam("SYSTEM_ID", value);
  }

  public String getHIGHLEVEL_TARGET ()
  {
    return (String) getNamedWhereClauseParam("HIGHLEVEL_TARGET");
  }

  public void setHIGHLEVEL_TARGET (String value)
  {
    setNamedWhereClauseParam("HIGHLEVEL_TARGET", value);
  }

}
