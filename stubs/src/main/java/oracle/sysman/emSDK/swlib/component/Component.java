/*
 * Stand-in for the host software library's component: a file in the library's folder. Its
 * product version is the name of the category (folder) it is in.
 */
package oracle.sysman.emSDK.swlib.component;

import java.util.Collections;

import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;

public class Component extends ComponentSummary
{
    Component(URN urn)
    {
        super(urn);
    }

    public EntityPropertyDictionary getEntityPropertyDictionary()
    {
        return new EntityPropertyDictionary(Collections.<String, Object>singletonMap("PRODUCT_VERSION",
            m_urn.getParent().getName()));
    }
}
