/*
 * View object class with no added behaviour, returned by
 * OrachkTargetServiceAMImpl.getHighLevelTargetTypes.
 */
package oracle.sysman.orachk.core.vo.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class HighLevelTargetTypesVOImpl extends EMViewObjectImpl
{

  public HighLevelTargetTypesVOImpl ()
  {
  }
}
