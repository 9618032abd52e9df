/*
 * Stand-in for the host software library's category: a folder in the library's folder.
 */
package oracle.sysman.emSDK.swlib.component;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import oracle.sysman.emSDK.swlib.URN;

public class ComponentCategory
{
    private final URN m_urn;

    ComponentCategory(URN urn)
    {
        m_urn = urn;
    }

    public URN getUrn()
    {
        return m_urn;
    }

    public String getDisplayName()
    {
        return m_urn.getName();
    }

    /** The folders in this one, by name. */
    public ComponentCategory[] getChildCategories() throws ComponentException
    {
        try (Stream<Path> children = Files.list(m_urn.getLocation()))
        {
            return children.filter(Files::isDirectory).map(p -> p.getFileName().toString()).sorted()
                .map(name -> new ComponentCategory(new URN(m_urn.getInternalPath() + "/" + name)))
                .toArray(ComponentCategory[]::new);
        }
        catch (IOException e)
        {
            throw new ComponentException("Cannot list category " + m_urn.getInternalPath() + ": " + e, e);
        }
    }
}
