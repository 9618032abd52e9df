/*
 * Stand-in for an archive of a self-update entity: a file on this machine.
 */
package oracle.sysman.emInternalSDK.core.selfupdate.model;

import java.io.File;

public class EntityArchive
{
    private final File m_file;

    public EntityArchive(File file)
    {
        m_file = file;
    }

    public File getFile()
    {
        return m_file;
    }
}
