/*
 * Stand-in for the host SDK's base application module class; it adds nothing to the framework's.
 */
package oracle.sysman.emSDK.core.adfext.bc;

public class EMApplicationModuleImpl extends oracle.jbo.server.ApplicationModuleImpl
{
}
