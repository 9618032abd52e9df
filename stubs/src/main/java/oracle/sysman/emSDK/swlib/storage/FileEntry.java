/*
 * Stand-in for the host software library's stored file: a file in the library's folder.
 */
package oracle.sysman.emSDK.swlib.storage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public class FileEntry
{
    private final Path m_file;

    public FileEntry(Path file)
    {
        m_file = file;
    }

    public InputStream getInputStream() throws StorageException
    {
        try
        {
            return Files.newInputStream(m_file);
        }
        catch (IOException e)
        {
            throw new StorageException("Cannot read " + m_file + ": " + e, e);
        }
    }
}
