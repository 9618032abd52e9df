/*
 * Remote client proxy for the localization service. Each method forwards its call through
 * riInvokeExportedMethod, passing the method name, the parameter type names and the argument
 * array. It then casts the returned object to the interface's return type.
 */
package oracle.sysman.orachk.util.localization.applicationModule.client;

import java.util.List;
import java.util.Map;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.orachk.util.localization.applicationModule.common.OrachkLocalizationServiceAM;

public class OrachkLocalizationServiceAMClient extends ApplicationModuleImpl implements OrachkLocalizationServiceAM {
	
	public List<String> loadMessages(String language, String country) {
		Object _ret = riInvokeExportedMethod(this,"loadMessages",new String[]{"java.lang.String","java.lang.String"},new Object[]{language,country});
		return (List<String>)_ret;
	}

	@Override
	public Map loadMessagesWithMessageIds(String language, String country) {
		Object _ret = riInvokeExportedMethod(this,"loadMessagesWithMessageIds",new String[]{"java.lang.String","java.lang.String"},new Object[]{language,country});
		return (Map)_ret;
	}

}
