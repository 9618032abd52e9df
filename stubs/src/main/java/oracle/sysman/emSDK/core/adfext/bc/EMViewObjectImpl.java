/*
 * Stand-in for the host SDK's base view object class; it adds nothing to the framework's.
 */
package oracle.sysman.emSDK.core.adfext.bc;

public class EMViewObjectImpl extends oracle.jbo.server.ViewObjectImpl
{
}
