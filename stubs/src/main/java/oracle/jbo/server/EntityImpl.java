/*
 * Stand-in for the host's business-component framework: an entity instance holding its attribute
 * values by index, inserted into its definition's table when its transaction commits unless it
 * is removed before.
 */
package oracle.jbo.server;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

public class EntityImpl implements DBTransactionImpl.Postable
{
    private EntityDefImpl m_def;
    private Object[] m_values;
    private DBTransactionImpl m_txn;

    void init(EntityDefImpl def, Object[] values)
    {
        m_def = def;
        m_values = values;
    }

    void setTransaction(DBTransactionImpl txn)
    {
        m_txn = txn;
        txn.addPending(this);
    }

    /** A new entity that is removed leaves its transaction: nothing of it is posted. */
    public void remove()
    {
        if (m_txn != null)
            m_txn.removePending(this);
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
    public void post(Connection conn) throws SQLException
    {
        Map<AttributeDefImpl, Object> values = new LinkedHashMap<AttributeDefImpl, Object>();
        for (AttributeDefImpl a : m_def.getAttributeDefs())
            if (a.getColumn() != null)
                values.put(a, m_values[a.getIndex()]);
        m_values[m_def.getKeyDef().getIndex()] = m_def.insert(conn, values);
    }
}
