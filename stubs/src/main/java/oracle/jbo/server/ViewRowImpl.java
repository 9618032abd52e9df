/*
 * Stand-in for the host's business-component framework: a view row holding its attribute values
 * by index; the generated row classes reach them through the accessor hooks. A row-set attribute
 * with a view link gives the child rows of this row. Rows of a view with an entity are posted to
 * the entity's table: inserted, their changed attributes updated, or deleted.
 */
package oracle.jbo.server;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.Row;

public class ViewRowImpl implements Row, DBTransactionImpl.Postable
{
    private enum State
    {
        UNCHANGED, NEW, MODIFIED, DELETED
    }

    private ViewObjectImpl m_vo;
    private Object[] m_values;
    private State m_state = State.UNCHANGED;
    private final Set<AttributeDefImpl> m_changed = new LinkedHashSet<AttributeDefImpl>();

    void init(ViewObjectImpl vo, Object[] values)
    {
        m_vo = vo;
        m_values = values;
    }

    ViewObjectImpl getViewObject()
    {
        return m_vo;
    }

    void markNew()
    {
        m_state = State.NEW;
    }

    protected Object getAttributeInternal(int index)
    {
        AttributeDefImpl a = m_vo.getDef().getAttributeDefs().get(index);
        String link = Defs.attr(a.getElement(), "ViewLink");
        if (m_values[index] == null && link != null)
            m_values[index] = m_vo.createChildRowSet(link, a, getAttribute(a.getElement().getAttribute("SourceAttr")));
        return m_values[index];
    }

    protected void setAttributeInternal(int index, Object value)
    {
        m_values[index] = value;
        AttributeDefImpl a = m_vo.getDef().getAttributeDefs().get(index);
        if (m_state != State.NEW && column(a) != null)
        {
            m_changed.add(a);
            if (m_state == State.UNCHANGED)
            {
                m_state = State.MODIFIED;
                m_vo.getTransaction().addPending(this);
            }
        }
    }

    /**
     * The entity of the view's first entity usage with this row's values (a copy not joined to the
     * transaction); the view's other usages are read-only joins and give null.
     */
    protected EntityImpl getEntity(int usage)
    {
        // Changes made through the entity this returns never reach this row or the database. In
        // ADF, getEntity gives the entity instance that backs the row.
        EntityDefImpl entity = m_vo.getDef().getEntityDef();
        if (usage != 0 || entity == null)
            return null;
        Object[] values = new Object[entity.getAttributeDefs().size()];
        for (AttributeDefImpl a : m_vo.getDef().getAttributeDefs())
            if (column(a) != null)
                values[column(a).getIndex()] = m_values[a.getIndex()];
        return entity.createInstance(values);
    }

    /** The entity attribute the view attribute is stored in, or null when it is not posted. */
    private AttributeDefImpl column(AttributeDefImpl a)
    {
        EntityDefImpl entity = m_vo.getDef().getEntityDef();
        return entity == null ? null : entity.findByColumn(a.getColumn());
    }

    @Override
    public void post(Connection conn) throws SQLException
    {
        EntityDefImpl entity = m_vo.getDef().getEntityDef();
        Map<AttributeDefImpl, Object> values = new LinkedHashMap<AttributeDefImpl, Object>();
        AttributeDefImpl key = null;
        for (AttributeDefImpl a : m_vo.getDef().getAttributeDefs())
        {
            AttributeDefImpl e = column(a);
            if (e == entity.getKeyDef())
                key = a;
            if (e != null && (m_state == State.NEW || m_changed.contains(a)))
                values.put(e, m_values[a.getIndex()]);
        }
        if (m_state == State.NEW)
            m_values[key.getIndex()] = entity.insert(conn, values);
        else if (m_state == State.MODIFIED)
            entity.update(conn, values, m_values[key.getIndex()]);
        else
            entity.delete(conn, m_values[key.getIndex()]);
        m_state = State.UNCHANGED;
        m_changed.clear();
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
        if (m_state == State.NEW)
            m_vo.getTransaction().removePending(this);
        else if (m_vo.getDef().getEntityDef() != null)
        {
            m_state = State.DELETED;
            m_vo.getTransaction().addPending(this);
        }
    }
}
