/*
 * Stand-in for the host software library's entity name. The library is the folder "swlib" under
 * the stubs folder (system property orhc.stubs.dir): a category is a folder, a component a file,
 * and an entity's internal path is its path below that folder. The GUID follows from the path.
 */
package oracle.sysman.emSDK.swlib;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

public final class URN
{
    private final String m_internalPath;

    /** Leading and trailing slashes are dropped: "a/b/" and "a/b" name the same entity. */
    public URN(String internalPath)
    {
        m_internalPath = internalPath.replaceAll("^/+|/+$", "");
    }

    /** The library's folder, or null when the setting is missing. */
    public static Path libraryRoot()
    {
        String stubs = System.getProperty("orhc.stubs.dir");
        return stubs == null ? null : Paths.get(stubs, "swlib");
    }

    public String getInternalPath()
    {
        return m_internalPath;
    }

    public Path getLocation()
    {
        return m_internalPath.isEmpty() ? libraryRoot() : libraryRoot().resolve(m_internalPath);
    }

    /** The entity's own name: the last part of its internal path. */
    public String getName()
    {
        return m_internalPath.substring(m_internalPath.lastIndexOf('/') + 1);
    }

    /** The category the entity is in: its internal path without the last part. */
    public URN getParent()
    {
        int slash = m_internalPath.lastIndexOf('/');
        return new URN(slash < 0 ? "" : m_internalPath.substring(0, slash));
    }

    public String getGuid()
    {
        UUID uuid = UUID.nameUUIDFromBytes(("swlib:" + m_internalPath).getBytes(StandardCharsets.UTF_8));
        return uuid.toString().replace("-", "").toUpperCase();
    }
}
