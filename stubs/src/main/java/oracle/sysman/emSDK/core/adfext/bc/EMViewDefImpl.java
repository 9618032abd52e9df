/*
 * Stand-in for the host SDK's base view definition class; it adds nothing to the framework's.
 */
package oracle.sysman.emSDK.core.adfext.bc;

import oracle.jbo.server.ViewDefImpl;

public class EMViewDefImpl extends ViewDefImpl
{
    public EMViewDefImpl()
    {
    }

    public EMViewDefImpl(String name)
    {
        super(name);
    }
}
