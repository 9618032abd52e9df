/*
 * Stand-in for the host software library's property a search compares.
 */
package oracle.sysman.emSDK.swlib.component.search;

import oracle.sysman.emSDK.swlib.URN;

public class SearchProperty
{
    SearchProperty()
    {
    }

    /** The property's value for an entity: its own name (NAME is the only property). */
    String valueOf(URN entity)
    {
        return entity.getName();
    }
}
