/*
 * View object class that adds nothing to its EMViewObjectImpl superclass.
 */
package oracle.sysman.orachk.mgmt.vo;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class OrachkInstanceVOImpl extends EMViewObjectImpl
	{

	public OrachkInstanceVOImpl()
		{
		super();
		}
	}
