/*
 * Stand-in for the host SDK's base application module definition class; it adds nothing to the framework's.
 */
package oracle.sysman.emSDK.core.adfext.bc;

public class EMApplicationModuleDefImpl extends oracle.jbo.server.ApplicationModuleDefImpl
{
}
