/*
 * Stand-in for the host's business-component framework: an entity definition (its class, its
 * table, the sequence of its key and its attributes), the creation of entity instances, and the
 * insert, update and delete of one row of its table.
 */
package oracle.jbo.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.jbo.AttributeList;
import oracle.jbo.domain.DBSequence;

import org.w3c.dom.Element;

public class EntityDefImpl
{
    private static final Map<String, EntityDefImpl> DEFS = new ConcurrentHashMap<String, EntityDefImpl>();
    private String m_componentClass;
    private String m_table;
    private String m_sequence;
    private final List<AttributeDefImpl> m_attributes = new ArrayList<AttributeDefImpl>();

    public static EntityDefImpl findDefObject(String fullName)
    {
        return DEFS.computeIfAbsent(fullName, name -> {
            Element e = Defs.read(name);
            EntityDefImpl def = Defs.newInstance(Defs.attr(e, "DefClass"), EntityDefImpl.class);
            def.m_componentClass = Defs.attr(e, "ComponentClass");
            def.m_table = e.getAttribute("Table");
            def.m_sequence = Defs.attr(e, "Sequence");
            for (Element a : Defs.children(e, "Attribute"))
                def.m_attributes.add(new AttributeDefImpl(a, def.m_attributes.size()));
            return def;
        });
    }

    /** A new entity of the transaction, posted as an insert when the transaction commits. */
    public EntityImpl createInstance2(DBTransaction txn, AttributeList values)
    {
        EntityImpl entity = createInstance(new Object[m_attributes.size()]);
        // Values go straight into their slots here, with no create method, defaulting or
        // validation run. In ADF, creating an entity this way runs the new entity's create method.
        if (values != null)
            for (String name : values.getAttributeNames())
                entity.setAttributeInternal(findAttributeDef(name).getIndex(), values.getAttribute(name));
        entity.setTransaction((DBTransactionImpl) txn);
        return entity;
    }

    EntityImpl createInstance(Object[] values)
    {
        EntityImpl entity = Defs.newInstance(m_componentClass, EntityImpl.class);
        entity.init(this, values);
        return entity;
    }

    List<AttributeDefImpl> getAttributeDefs()
    {
        return m_attributes;
    }

    AttributeDefImpl findAttributeDef(String name)
    {
        for (AttributeDefImpl a : m_attributes)
            if (a.getName().equals(name))
                return a;
        throw new oracle.jbo.JboException("No attribute " + name);
    }

    /** The entity attribute stored in the column, or null. */
    AttributeDefImpl findByColumn(String column)
    {
        for (AttributeDefImpl a : m_attributes)
            if (column != null && column.equals(a.getColumn()))
                return a;
        return null;
    }

    private AttributeDefImpl key()
    {
        for (AttributeDefImpl a : m_attributes)
            if (a.isKey())
                return a;
        throw new oracle.jbo.JboException("No key in " + m_table);
    }

    /**
     * Inserts the row; a DBSequence key takes the sequence's next value, set into the key object so
     * that rows holding the same object (children) see it. Returns the key value.
     */
    Object insert(Connection conn, Map<AttributeDefImpl, Object> values) throws SQLException
    {
        AttributeDefImpl key = key();
        Object keyValue = values.get(key);
        List<AttributeDefImpl> columns = new ArrayList<AttributeDefImpl>();
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        if (m_sequence != null)
        {
            names.append(key.getColumn());
            marks.append("nextval('").append(m_sequence).append("')");
        }
        for (Map.Entry<AttributeDefImpl, Object> v : values.entrySet())
        {
            if ((m_sequence != null && v.getKey() == key) || v.getValue() == null)
                continue;
            columns.add(v.getKey());
            names.append(names.length() > 0 ? ", " : "").append(v.getKey().getColumn());
            marks.append(marks.length() > 0 ? ", " : "").append('?');
        }
        String sql = "insert into " + m_table + " (" + names + ") values (" + marks + ") returning " + key.getColumn();
        try (PreparedStatement st = conn.prepareStatement(sql))
        {
            for (int i = 0; i < columns.size(); i++)
                AttributeDefImpl.bind(st, i + 1, values.get(columns.get(i)), columns.get(i).getType());
            try (ResultSet rs = st.executeQuery())
            {
                rs.next();
                if (m_sequence == null)
                    return keyValue;
                if (keyValue == null)
                    keyValue = new DBSequence();
                ((DBSequence) keyValue).setValue(rs.getLong(1));
                return keyValue;
            }
        }
    }

    void update(Connection conn, Map<AttributeDefImpl, Object> changed, Object keyValue) throws SQLException
    {
        if (changed.isEmpty())
            return;
        List<AttributeDefImpl> columns = new ArrayList<AttributeDefImpl>(changed.keySet());
        StringBuilder sets = new StringBuilder();
        for (AttributeDefImpl a : columns)
            sets.append(sets.length() > 0 ? ", " : "").append(a.getColumn()).append(" = ?");
        try (PreparedStatement st = conn.prepareStatement("update " + m_table + " set " + sets + " where " + key().getColumn() + " = ?"))
        {
            for (int i = 0; i < columns.size(); i++)
                AttributeDefImpl.bind(st, i + 1, changed.get(columns.get(i)), columns.get(i).getType());
            AttributeDefImpl.bind(st, columns.size() + 1, keyValue, key().getType());
            st.executeUpdate();
        }
    }

    void delete(Connection conn, Object keyValue) throws SQLException
    {
        try (PreparedStatement st = conn.prepareStatement("delete from " + m_table + " where " + key().getColumn() + " = ?"))
        {
            AttributeDefImpl.bind(st, 1, keyValue, key().getType());
            st.executeUpdate();
        }
    }

    AttributeDefImpl getKeyDef()
    {
        return key();
    }
}
