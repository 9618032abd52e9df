/*
 * Stand-in for the host's business-component framework: a view object instance that runs its
 * definition's query, narrowed by the applied view criteria, with its bind variable values, and
 * iterates over the rows it fetched.
 */
package oracle.jbo.server;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jbo.AttributeList;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.DBSequence;

public class ViewObjectImpl implements ViewObject
{
    private static final Pattern BIND = Pattern.compile("(?<![:\\w]):([A-Za-z_]\\w*)");
    private ViewDefImpl m_def;
    private ApplicationModuleImpl m_am;
    private String m_name;
    private final Map<String, Object> m_variables = new HashMap<String, Object>();
    private String m_criteria;
    private List<Row> m_rows;
    private int m_next;
    private String m_linkAttribute;
    private Object m_linkValue;

    void init(ViewDefImpl def, ApplicationModuleImpl am, String name)
    {
        m_def = def;
        m_am = am;
        m_name = name;
    }

    ViewDefImpl getDef()
    {
        return m_def;
    }

    DBTransactionImpl getTransaction()
    {
        return (DBTransactionImpl) m_am.getDBTransaction();
    }

    /**
     * The rows of the linked view whose destination attribute (a bind variable of its query of the
     * same name) equals the parent's key; new rows get that key. A parent not posted yet has none.
     */
    ViewObjectImpl createChildRowSet(String viewDef, AttributeDefImpl link, Object parentKey)
    {
        ViewObjectImpl child = ViewDefImpl.findDefObject(viewDef).createInstance(m_am, link.getName());
        child.m_linkAttribute = link.getElement().getAttribute("DestAttr");
        child.m_linkValue = parentKey;
        child.setNamedWhereClauseParam(child.m_linkAttribute, parentKey);
        if (parentKey == null || (parentKey instanceof DBSequence && ((DBSequence) parentKey).isTemporary()))
            child.m_rows = new ArrayList<Row>();
        return child;
    }

    @Override
    public String getName()
    {
        return m_name;
    }

    public VariableValueManager ensureVariableManager()
    {
        return new VariableValueManager()
        {
            @Override
            public void setVariableValue(String name, Object value)
            {
                m_variables.put(name, value);
            }

            @Override
            public Object getVariableValue(String name)
            {
                return m_variables.get(name);
            }
        };
    }

    public void setNamedWhereClauseParam(String name, Object value)
    {
        m_variables.put(name, value);
    }

    public Object getNamedWhereClauseParam(String name)
    {
        return m_variables.get(name);
    }

    public ViewCriteria getViewCriteria(String name)
    {
        m_def.getCriteriaWhere(name);
        return new ViewCriteria(name);
    }

    public void applyViewCriteria(ViewCriteria criteria)
    {
        m_criteria = criteria == null ? null : criteria.getName();
    }

    public void setApplyViewCriteriaName(String name)
    {
        m_criteria = name;
    }

    public void clearCache()
    {
        m_rows = null;
        m_next = 0;
    }

    @Override
    public void executeQuery()
    {
        String sql = m_def.getQuery();
        if (m_criteria != null)
            sql = "select * from (" + sql + ") q where " + m_def.getCriteriaWhere(m_criteria);
        m_rows = new ArrayList<Row>(query(sql, m_variables));
        m_next = 0;
    }

    /** Runs SQL with :named bind variables taken from the given values, one row per result row. */
    List<ViewRowImpl> query(String sql, Map<String, Object> values)
    {
        List<String> names = new ArrayList<String>();
        Matcher m = BIND.matcher(sql);
        StringBuffer jdbc = new StringBuffer();
        while (m.find())
        {
            names.add(m.group(1));
            m.appendReplacement(jdbc, "?");
        }
        m.appendTail(jdbc);
        List<ViewRowImpl> rows = new ArrayList<ViewRowImpl>();
        try (PreparedStatement st = getTransaction().getConnection().prepareStatement(jdbc.toString()))
        {
            for (int i = 0; i < names.size(); i++)
                AttributeDefImpl.bind(st, i + 1, values.get(names.get(i)), m_def.getVariableType(names.get(i)));
            try (ResultSet rs = st.executeQuery())
            {
                while (rs.next())
                {
                    List<AttributeDefImpl> attrs = m_def.getAttributeDefs();
                    Object[] row = new Object[attrs.size()];
                    for (AttributeDefImpl a : attrs)
                        row[a.getIndex()] = a.getColumn() == null ? null : a.read(rs);
                    rows.add(m_def.createRow(this, row));
                }
            }
        }
        catch (SQLException e)
        {
            throw new JboException(e);
        }
        return rows;
    }

    private List<Row> rows()
    {
        if (m_rows == null)
            executeQuery();
        return m_rows;
    }

    @Override
    public boolean hasNext()
    {
        return m_next < rows().size();
    }

    @Override
    public Row next()
    {
        return hasNext() ? rows().get(m_next++) : null;
    }

    @Override
    public void reset()
    {
        m_next = 0;
    }

    @Override
    public int getRowCount()
    {
        return rows().size();
    }

    /**
     * In this stub the index counts from the first fetched row, because the stub has no range. In
     * ADF the index is relative to the start of the current range.
     */
    @Override
    public Row getRowAtRangeIndex(int index)
    {
        return index < rows().size() ? rows().get(index) : null;
    }

    @Override
    public RowSetIterator getRowSetIterator()
    {
        return this;
    }

    public Key buildKey(Object[] values)
    {
        return new Key(values);
    }

    /** Rows of the definition's query (without criteria) whose key attributes equal the key's values. */
    public Row[] findByKey(Key key, int maxRows)
    {
        StringBuilder sql = new StringBuilder("select * from (" + m_def.getQuery() + ") q where 1=1");
        Map<String, Object> values = new HashMap<String, Object>(m_variables);
        Object[] keyValues = key.getKeyValues();
        int k = 0;
        for (AttributeDefImpl a : m_def.getAttributeDefs())
        {
            if (a.isKey())
            {
                sql.append(" and ").append(a.getColumn()).append(" = :key").append(k);
                values.put("key" + k, keyValues[k++]);
            }
        }
        List<ViewRowImpl> found = query(sql.toString(), values);
        return found.subList(0, Math.min(maxRows, found.size())).toArray(new Row[0]);
    }

    /** A new row: a DBSequence key gets a temporary value, a child row its parent's key. */
    @Override
    public Row createRow()
    {
        Object[] values = new Object[m_def.getAttributeDefs().size()];
        for (AttributeDefImpl a : m_def.getAttributeDefs())
            if (a.isKey() && "DBSequence".equals(a.getType()))
                values[a.getIndex()] = new DBSequence();
        if (m_linkAttribute != null)
            values[m_def.findAttributeDef(m_linkAttribute).getIndex()] = m_linkValue;
        ViewRowImpl row = m_def.createRow(this, values);
        row.markNew();
        return row;
    }

    @Override
    public Row createAndInitRow(AttributeList values)
    {
        Row row = createRow();
        for (String name : values.getAttributeNames())
            row.setAttribute(name, values.getAttribute(name));
        return row;
    }

    /** Adds the row; in a view with an entity it is inserted into the table on commit. */
    @Override
    public void insertRow(Row row)
    {
        // This stub adds the row after the last row and leaves the iteration position unchanged.
        // ADF inserts it before the current row.
        rows().add(row);
        if (m_def.getEntityDef() != null)
            getTransaction().addPending((ViewRowImpl) row);
    }

    void removeRow(ViewRowImpl row)
    {
        int at = rows().indexOf(row);
        if (at >= 0)
        {
            m_rows.remove(at);
            if (at < m_next)
                m_next--;
        }
    }
}
