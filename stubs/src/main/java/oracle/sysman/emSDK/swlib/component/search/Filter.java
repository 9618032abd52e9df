/*
 * Stand-in for the host software library's search condition on an entity.
 */
package oracle.sysman.emSDK.swlib.component.search;

import oracle.sysman.emSDK.swlib.URN;

public interface Filter
{
    boolean accepts(URN entity);
}
