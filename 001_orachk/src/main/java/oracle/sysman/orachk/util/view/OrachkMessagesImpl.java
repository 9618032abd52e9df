package oracle.sysman.orachk.util.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object of the plug-in's messages in the host's message table, for one language and
 * country.
 */
public class OrachkMessagesImpl extends EMViewObjectImpl
{
}
