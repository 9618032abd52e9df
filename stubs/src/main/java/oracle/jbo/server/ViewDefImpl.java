/*
 * Stand-in for the host's business-component framework: a view object definition (its classes,
 * its query with :named bind variables, its attributes, its named view criteria, the entity its
 * rows are posted to, the view links of its row-set attributes) and the creation of its instances
 * and rows.
 */
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.jbo.JboException;

import org.w3c.dom.Element;

public class ViewDefImpl
{
    private static final Map<String, ViewDefImpl> DEFS = new ConcurrentHashMap<String, ViewDefImpl>();
    private String m_componentClass;
    private String m_rowClass;
    private String m_query;
    private EntityDefImpl m_entity;
    private final List<AttributeDefImpl> m_attributes = new ArrayList<AttributeDefImpl>();
    private final Map<String, String> m_criteria = new HashMap<String, String>();
    private final Map<String, String> m_variableTypes = new HashMap<String, String>();

    public ViewDefImpl()
    {
    }

    /**
     * This stub ignores the name, and the definition's fields stay empty until load fills them. In
     * ADF, this constructor makes a definition with that full name.
     */
    public ViewDefImpl(String name)
    {
    }

    public static ViewDefImpl findDefObject(String fullName)
    {
        return DEFS.computeIfAbsent(fullName, name -> {
            Element e = Defs.read(name);
            ViewDefImpl def = Defs.newInstance(Defs.attr(e, "DefClass"), ViewDefImpl.class);
            def.load(e);
            return def;
        });
    }

    void load(Element e)
    {
        m_componentClass = Defs.attr(e, "ComponentClass");
        m_rowClass = Defs.attr(e, "RowClass");
        m_query = Defs.children(e, "SQLQuery").get(0).getTextContent().trim();
        if (e.hasAttribute("Entity"))
            m_entity = EntityDefImpl.findDefObject(e.getAttribute("Entity"));
        for (Element a : Defs.children(e, "Attribute"))
            m_attributes.add(new AttributeDefImpl(a, m_attributes.size()));
        for (Element c : Defs.children(e, "ViewCriteria"))
            m_criteria.put(c.getAttribute("Name"), c.getAttribute("Where"));
        for (Element v : Defs.children(e, "Variable"))
            m_variableTypes.put(v.getAttribute("Name"), v.getAttribute("Type"));
    }

    ViewObjectImpl createInstance(ApplicationModuleImpl am, String name)
    {
        ViewObjectImpl vo = Defs.newInstance(m_componentClass, ViewObjectImpl.class);
        vo.init(this, am, name);
        return vo;
    }

    ViewRowImpl createRow(ViewObjectImpl vo, Object[] values)
    {
        ViewRowImpl row = Defs.newInstance(m_rowClass, ViewRowImpl.class);
        row.init(vo, values);
        return row;
    }

    String getQuery()
    {
        return m_query;
    }

    String getCriteriaWhere(String name)
    {
        String where = m_criteria.get(name);
        if (where == null)
            throw new JboException("No view criteria " + name);
        return where;
    }

    /** The entity whose table the rows are posted to, or null for a read-only view. */
    EntityDefImpl getEntityDef()
    {
        return m_entity;
    }

    String getVariableType(String name)
    {
        return m_variableTypes.get(name);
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
        throw new JboException("No attribute " + name);
    }
}
