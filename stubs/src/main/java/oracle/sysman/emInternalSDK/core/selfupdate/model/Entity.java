/*
 * Stand-in for a self-update entity: its archives (files) and attributes.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.model;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

public class Entity
{
    private final ArrayList<EntityArchive> m_archives = new ArrayList<EntityArchive>();
    private final List<EntityAttribute> m_attributes = new ArrayList<EntityAttribute>();

    public void addArchive(EntityArchive archive)
    {
        m_archives.add(archive);
    }

    public void addAttribute(EntityAttribute attribute)
    {
        m_attributes.add(attribute);
    }

    public ArrayList<EntityArchive> getArchiveList()
    {
        return new ArrayList<EntityArchive>(m_archives);
    }

    public InputStream getArchiveStream(Connection conn, EntityArchive archive) throws IOException
    {
        return new FileInputStream(archive.getFile());
    }

    public EntityAttribute getAttribute(String name)
    {
        for (EntityAttribute attribute : m_attributes)
            if (attribute.getName().equals(name))
                return attribute;
        return null;
    }
}
