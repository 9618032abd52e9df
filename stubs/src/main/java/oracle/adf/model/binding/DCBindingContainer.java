/*
 * Stand-in for the host's page model: the binding container of one page definition, read from its
 * XML: <pageDefinition> holding <dataControl id definition configuration>, <iterator id
 * dataControl viewObject>, <methodAction id dataControl [module] method> with one <param name> per
 * method parameter in order, and <action id dataControl operation="rollback">. module names a
 * nested application module of the data control.
 */
package oracle.adf.model.binding;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds every binding once, in the constructor, from a reduced page definition whose elements and
 * attributes are lower-case and are matched at any depth, unlike ADF page definitions, which put
 * them in executables and bindings sections with attributes such as DataControl and MethodName and
 * NamedData parameters.
 */
public class DCBindingContainer implements BindingContainer
{
    private final Map<String, Object> m_bindings = new LinkedHashMap<String, Object>();

    public DCBindingContainer(BindingContext ctx, String resource)
    {
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource);
        if (in == null)
            throw new JboException("No page definition " + resource);
        Element root;
        try (InputStream stream = in)
        {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
        }
        catch (Exception e)
        {
            throw new JboException(e);
        }
        Map<String, ApplicationModule> dataControls = new HashMap<String, ApplicationModule>();
        for (Element dc : children(root, "dataControl"))
            dataControls.put(dc.getAttribute("id"), ctx.findDataControl(dc.getAttribute("id"),
                dc.getAttribute("definition"), dc.getAttribute("configuration")));
        for (Element it : children(root, "iterator"))
            m_bindings.put(it.getAttribute("id"),
                new DCIteratorBinding(dataControls.get(it.getAttribute("dataControl")), it.getAttribute("viewObject")));
        for (Element ma : children(root, "methodAction"))
        {
            ApplicationModule am = dataControls.get(ma.getAttribute("dataControl"));
            if (ma.hasAttribute("module"))
                am = am.findApplicationModule(ma.getAttribute("module"));
            List<String> params = new ArrayList<String>();
            for (Element p : children(ma, "param"))
                params.add(p.getAttribute("name"));
            m_bindings.put(ma.getAttribute("id"), new DCActionBinding(am, ma.getAttribute("method"), params));
        }
        for (Element a : children(root, "action"))
            m_bindings.put(a.getAttribute("id"), new DCActionBinding(dataControls.get(a.getAttribute("dataControl")),
                a.getAttribute("operation")));
    }

    private static List<Element> children(Element parent, String name)
    {
        List<Element> list = new ArrayList<Element>();
        NodeList nodes = parent.getElementsByTagName(name);
        for (int i = 0; i < nodes.getLength(); i++)
            list.add((Element) nodes.item(i));
        return list;
    }

    @Override
    public Object get(String id)
    {
        return m_bindings.get(id);
    }

    @Override
    public OperationBinding getOperationBinding(String id)
    {
        return (OperationBinding) m_bindings.get(id);
    }
}
