/*
 * Stand-in for the host software library's summary of a component: a file in the library's
 * folder, its name and its file set (the file itself).
 */
package oracle.sysman.emSDK.swlib.component;

import java.util.Collections;

import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;

public class ComponentSummary
{
    final URN m_urn;

    public ComponentSummary(URN urn)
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

    public FileSet<FileEntry> getFileSet() throws ComponentException
    {
        return new FileSet<FileEntry>(Collections.singletonList(new FileEntry(m_urn.getLocation())));
    }
}
