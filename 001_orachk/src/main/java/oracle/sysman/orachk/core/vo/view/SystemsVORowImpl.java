/*
 * Row class for two String attributes, EngSystem at index 0 and HighlevelTarget at index 1, with
 * typed getters and setters. Generic attribute access by index is dispatched through the nested
 * enum to those accessors, and other indexes go to the superclass. Unlike
 * HighLevelTargetTypesVORowImpl, writes pass through the typed setters, which cast the value to
 * String.
 */
package oracle.sysman.orachk.core.vo.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class SystemsVORowImpl extends EMViewRowImpl
{
  private static final long       serialVersionUID = 1L;

  /**
   * Constant order fixes the indexes; adding or moving a constant shifts the public index
   * constants below.
   */
  public enum AttributesEnum
  {
    EngSystem
    {
      public Object get (SystemsVORowImpl obj)
      {
        return obj.getEngSystem();
      }

      public void put (SystemsVORowImpl obj, Object value)
      {
        // A non-String value arriving through a generic set fails here with ClassCastException
        // before anything is stored.
        obj.setEngSystem((String) value);
      }
    },
    HighlevelTarget
    {
      public Object get (SystemsVORowImpl obj)
      {
        return obj.getHighlevelTarget();
      }

      public void put (SystemsVORowImpl obj, Object value)
      {
        obj.setHighlevelTarget((String) value);
      }
    };

    public abstract Object get (SystemsVORowImpl object);

    public abstract void put (SystemsVORowImpl object, Object value);

    public int index ()
    {
      // With firstIndex() at 0, EngSystem maps to 0 and HighlevelTarget to 1.
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static final int firstIndex ()
    {
      return 0;
    }

    public static int count ()
    {
      // Evaluates to 2, the exclusive bound for indexes dispatched through the enum.
      return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues ()
    {
      // Caches values() lazily so that each lookup does not allocate a fresh array copy.
      if (vals == null)
      {
        vals = AttributesEnum.values();
      }
      return vals;
    }

    private static AttributesEnum[] vals = null;
    private static final int firstIndex = 0;
  }

  /**
   * These resolve to 0 and 1 and are the indexes the typed accessors below read and write.
   */
  public static final int ENGSYSTEM = AttributesEnum.EngSystem.index();
  public static final int HIGHLEVELTARGET = AttributesEnum.HighlevelTarget.index();

  public String getEngSystem ()
  {
    return (String) getAttributeInternal(ENGSYSTEM);
  }

  public void setEngSystem (String value)
  {
    setAttributeInternal(ENGSYSTEM,
                         value);
  }

  public String getHighlevelTarget ()
  {
    return (String) getAttributeInternal(HIGHLEVELTARGET);
  }

  public void setHighlevelTarget (String value)
  {
    setAttributeInternal(HIGHLEVELTARGET,
                         value);
  }

  protected Object getAttrInvokeAccessor (int index,
                                          AttributeDefImpl attrDef)
                                                                   throws Exception
  {
    // Index 1 resolves to HighlevelTarget.get, which is getHighlevelTarget; a negative index or 2
    // and above goes to EMViewRowImpl.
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
    if ((index >= AttributesEnum.firstIndex())
        && (index < AttributesEnum.count()))
    {
      // Returning after the enum write keeps the superclass from handling the same index again.
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                                                                             value);
      return;
    }
    super.setAttrInvokeAccessor(index,
                                value,
                                attrDef);
  }
}
