/*
 * Application module definition subclass that adds nothing to its base definition.
 */
package oracle.sysman.orachk.util.localization.applicationModule;

import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleDefImpl;

public class OrachkLocalizationServiceAMDefImpl extends EMApplicationModuleDefImpl {

}
