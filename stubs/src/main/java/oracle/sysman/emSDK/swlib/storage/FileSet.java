/*
 * Stand-in for the host software library's set of files of an entity.
 */
package oracle.sysman.emSDK.swlib.storage;

import java.util.List;

public class FileSet<E extends FileEntry>
{
    private final List<E> m_entries;

    public FileSet(List<E> entries)
    {
        m_entries = entries;
    }

    public List<E> getFileEntries()
    {
        return m_entries;
    }
}
