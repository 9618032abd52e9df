/*
 * Stand-in for the host SDK's base view row class; it adds nothing to the framework's.
 */
package oracle.sysman.emSDK.core.adfext.bc;

public class EMViewRowImpl extends oracle.jbo.server.ViewRowImpl
{
}
