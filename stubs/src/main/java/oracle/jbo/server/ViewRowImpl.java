/*
 * Stand-in for the host's business-component framework: a view row holding its attribute values
 * by index; the generated row classes reach them through the accessor hooks.
 */
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.Row;

public class ViewRowImpl implements Row
{
    private ViewObjectImpl m_vo;
    private Object[] m_values;

    void init(ViewObjectImpl vo, Object[] values)
    {
        m_vo = vo;
        m_values = values;
    }

    ViewObjectImpl getViewObject()
    {
        return m_vo;
    }

    protected Object getAttributeInternal(int index)
    {
        return m_values[index];
    }

    protected void setAttributeInternal(int index, Object value)
    {
        m_values[index] = value;
    }

    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        return getAttributeInternal(index);
    }

    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        setAttributeInternal(index, value);
    }

    @Override
    public Object getAttribute(String name)
    {
        AttributeDefImpl def = m_vo.getDef().findAttributeDef(name);
        try
        {
            return getAttrInvokeAccessor(def.getIndex(), def);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new JboException(e);
        }
    }

    @Override
    public void setAttribute(String name, Object value)
    {
        AttributeDefImpl def = m_vo.getDef().findAttributeDef(name);
        try
        {
            setAttrInvokeAccessor(def.getIndex(), value, def);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new JboException(e);
        }
    }

    @Override
    public Key getKey()
    {
        List<Object> values = new ArrayList<Object>();
        for (AttributeDefImpl a : m_vo.getDef().getAttributeDefs())
            if (a.isKey())
                values.add(m_values[a.getIndex()]);
        return new Key(values.toArray());
    }

    /** The attributes as name=value pairs. */
    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder("{");
        for (AttributeDefImpl a : m_vo.getDef().getAttributeDefs())
            text.append(text.length() > 1 ? ", " : "").append(a.getName()).append('=').append(m_values[a.getIndex()]);
        return text.append('}').toString();
    }

    @Override
    public void remove()
    {
        m_vo.removeRow(this);
    }
}
