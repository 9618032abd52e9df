/*
 * Stand-in for the host software library's component manager: finds categories (folders) and
 * components (files) in the library's folder by internal path. A category's internal path ends
 * with "/".
 */
package oracle.sysman.emSDK.swlib.component;

import java.nio.file.Files;

import oracle.sysman.emSDK.swlib.URN;

public class ComponentManager
{
    ComponentManager()
    {
    }

    public URN getURNForInternalPath(String internalPath) throws ComponentException
    {
        URN urn = new URN(internalPath);
        if (!Files.exists(urn.getLocation()))
            throw new ComponentException("No software library entity at " + internalPath, null);
        return urn;
    }

    public Component getComponent(URN urn) throws ComponentException
    {
        if (!Files.isRegularFile(urn.getLocation()))
            throw new ComponentException("Not a software library component: " + urn.getInternalPath(), null);
        return new Component(urn);
    }

    public ComponentCategory getCategory(URN urn) throws ComponentException
    {
        if (!Files.isDirectory(urn.getLocation()))
            throw new ComponentException("Not a software library category: " + urn.getInternalPath(), null);
        return new ComponentCategory(urn);
    }

    public String getCategoryInternalPath(URN urn) throws ComponentException
    {
        return getCategory(urn).getUrn().getInternalPath() + "/";
    }
}
