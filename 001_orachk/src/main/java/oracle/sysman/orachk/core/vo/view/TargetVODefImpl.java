/*
 * Definition class that only forwards an optional name to EMViewDefImpl; everything else is
 * inherited.
 */
package oracle.sysman.orachk.core.vo.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class TargetVODefImpl extends EMViewDefImpl
{

  public TargetVODefImpl (String name)
  {
    super(name);
  }

  public TargetVODefImpl ()
  {
  }

}
