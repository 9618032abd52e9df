/*
 * Stand-in for the host software library's search: finds the components (files) in the library's
 * folder that meet a condition, by internal path.
 */
package oracle.sysman.emSDK.swlib.component.search;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;

public class SearchManager
{
    public SearchManager()
    {
    }

    /** Entities in the category with this GUID; with recursive, also in the categories below it. */
    public Filter createInDirectoryFilter(String categoryGuid, boolean recursive)
    {
        return entity ->
        {
            for (URN dir = entity.getParent(); ; dir = dir.getParent())
            {
                if (dir.getGuid().equals(categoryGuid))
                    return true;
                if (!recursive || dir.getInternalPath().isEmpty())
                    return false;
            }
        };
    }

    /** NAME is the only property. */
    public SearchProperty createSearchProperty(BasicPropertiesEnum property)
    {
        return new SearchProperty();
    }

    /** Entities whose property equals the value, in case or ignoring case. */
    public Filter createMatchesFilter(SearchProperty property, String value, boolean caseSensitive)
    {
        return entity -> caseSensitive ? property.valueOf(entity).equals(value)
                                       : property.valueOf(entity).equalsIgnoreCase(value);
    }

    public ANDFilter createANDFilter()
    {
        return new ANDFilter();
    }

    /** Each component has one revision here, so latestOnly changes nothing. */
    public ComponentSummary[] search(Filter filter, boolean latestOnly) throws EntitySearchException
    {
        Path root = URN.libraryRoot();
        try (Stream<Path> files = Files.walk(root))
        {
            return files.filter(Files::isRegularFile).map(p -> root.relativize(p).toString()).sorted()
                .map(URN::new).filter(filter::accepts).map(ComponentSummary::new).toArray(ComponentSummary[]::new);
        }
        catch (IOException e)
        {
            throw new EntitySearchException("Software library search failed: " + e, e);
        }
    }
}
