/*
 * Stand-in for the host's business-component framework: reads component definitions, XML files
 * on the class path beside the classes they name (a.b.FooVO is a/b/FooVO.xml), and creates the
 * classes they name.
 */
package oracle.jbo.server;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.jbo.JboException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class Defs
{
    private Defs()
    {
    }

    static Element read(String fullName)
    {
        String resource = fullName.replace('.', '/') + ".xml";
        try (InputStream in = Defs.class.getClassLoader().getResourceAsStream(resource))
        {
            if (in == null)
                throw new JboException("Definition not found: " + fullName);
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        }
        catch (JboException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new JboException(e);
        }
    }

    static List<Element> children(Element parent, String tag)
    {
        List<Element> found = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && ((Element) n).getTagName().equals(tag))
                found.add((Element) n);
        return found;
    }

    /** The attribute's value, or null when it is absent. */
    static String attr(Element e, String name)
    {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    static <T> T newInstance(String className, Class<T> fallback)
    {
        try
        {
            Class<?> cls = className == null ? fallback : Class.forName(className);
            return fallback.cast(cls.getDeclaredConstructor().newInstance());
        }
        catch (ReflectiveOperationException e)
        {
            throw new JboException(e);
        }
    }
}
