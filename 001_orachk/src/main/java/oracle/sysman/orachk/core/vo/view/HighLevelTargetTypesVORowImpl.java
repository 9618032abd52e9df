/*
 * Row class giving typed read access to five attributes: SystemId, DisplayName, SystemTarget, Flag
 * and KitType. Their attribute indexes equal their enum ordinals. Generic get and set requests by
 * index are routed through the nested enum. An index inside the enum's range picks the constant
 * that calls the typed getter or writes the raw value; any other index goes to the superclass.
 * Reordering the constants therefore changes every attribute index.
 */
package oracle.sysman.orachk.core.vo.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class HighLevelTargetTypesVORowImpl extends EMViewRowImpl
{
  /**
   * Constant order defines the indexes, from SystemId at 0 through KitType at 4.
   */
  public enum AttributesEnum
  {
    SystemId
    {
      public Object get (HighLevelTargetTypesVORowImpl obj)
      {
        return obj.getSystemId();
      }

      public void put (HighLevelTargetTypesVORowImpl obj, Object value)
      {
        // This row has no typed setters, so writes go straight to setAttributeInternal at the
        // constant's index with no conversion.
        obj.setAttributeInternal(index(), value);
      }
    },
    DisplayName
    {
      public Object get (HighLevelTargetTypesVORowImpl obj)
      {
        return obj.getDisplayName();
      }

      public void put (HighLevelTargetTypesVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    SystemTarget
    {
      public Object get (HighLevelTargetTypesVORowImpl obj)
      {
        return obj.getSystemTarget();
      }

      public void put (HighLevelTargetTypesVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    Flag
    {
      public Object get (HighLevelTargetTypesVORowImpl obj)
      {
        return obj.getFlag();
      }

      public void put (HighLevelTargetTypesVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    },
    KitType
    {
      public Object get (HighLevelTargetTypesVORowImpl obj)
      {
        return obj.getKitType();
      }

      public void put (HighLevelTargetTypesVORowImpl obj, Object value)
      {
        obj.setAttributeInternal(index(), value);
      }
    };

    public abstract Object get (HighLevelTargetTypesVORowImpl object);

    public abstract void put (HighLevelTargetTypesVORowImpl object, Object value);

    public int index ()
    {
      // Ordinal offset by firstIndex(), which is 0; for example, Flag with ordinal 3 maps to
      // attribute 3.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex ()
    {
      return 0;
    }

    public static int count ()
    {
      // Here 0 + 5 = 5, the exclusive upper bound used by both accessor range checks.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues ()
    {
      // values() returns a new copy on each call, so the array is cached lazily; concurrent first
      // calls can at most build it twice, with identical contents.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;
  }

  /**
   * With firstIndex 0 these resolve to SYSTEMID 0, DISPLAYNAME 1, SYSTEMTARGET 2, FLAG 3 and
   * KITTYPE 4.
   */
  public static final int SYSTEMID = AttributesEnum.SystemId.index();
  public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
  public static final int SYSTEMTARGET = AttributesEnum.SystemTarget.index();
  public static final int FLAG = AttributesEnum.Flag.index();
  public static final int KITTYPE = AttributesEnum.KitType.index();

  public String getSystemId ()
  {
    return (String) getAttributeInternal(SYSTEMID);
  }

  public String getDisplayName ()
  {
    return (String) getAttributeInternal(DISPLAYNAME);
  }

  public String getSystemTarget ()
  {
    return (String) getAttributeInternal(SYSTEMTARGET);
  }

  /**
   * Flag is held as an ADF domain Number, not a Java numeric type.
   */
  public oracle.jbo.domain.Number getFlag ()
  {
    return (oracle.jbo.domain.Number) getAttributeInternal(FLAG);
  }

  public String getKitType ()
  {
    return (String) getAttributeInternal(KITTYPE);
  }

  protected Object getAttrInvokeAccessor (int index,
                                          AttributeDefImpl attrDef)
                                                                   throws Exception
  {
    // Indexes 0 to 4 are served by the enum; for example, index 2 calls SystemTarget.get and so
    // getSystemTarget. Negative indexes or 5 and above go to EMViewRowImpl.
    if ((index >= AttributesEnum.firstIndex())
        && (index < AttributesEnum.count()))
    {
      return AttributesEnum.staticValues()[index
          - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index,
                                       attrDef);
  }

  protected void setAttrInvokeAccessor (int index,
                                        Object value,
                                        AttributeDefImpl attrDef)
                                                                 throws Exception
  {
    // Same range check for writes; the return after put keeps the superclass from handling the
    // same index again.
    if ((index >= AttributesEnum.firstIndex())
        && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                                                                             value);
      return;
    }
    super.setAttrInvokeAccessor(index,
                                value,
                                attrDef);
  }
}
