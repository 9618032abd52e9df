/*
 * Stand-in for the host SDK's base entity class; it adds nothing to the framework's.
 */
package oracle.sysman.emSDK.core.adfext.bc;

public class EMEntityImpl extends oracle.jbo.server.EntityImpl
{
}
