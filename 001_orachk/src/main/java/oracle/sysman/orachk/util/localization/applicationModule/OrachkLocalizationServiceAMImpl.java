/*
 * Reads localized message texts for one language and country through the OrachkMessages view
 * object, with the SUBSYSTEM bind variable always fixed to ORHC. Both load methods follow the same
 * order: clear the view object's cache, set the three bind variables, run the query, then walk the
 * rows. One collects only message texts in row order, the other keys each text by its message ID.
 */
package oracle.sysman.orachk.util.localization.applicationModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.Row;
import oracle.jbo.VariableValueManager;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.orachk.common.OrachkException;
import oracle.sysman.orachk.util.localization.applicationModule.common.OrachkLocalizationServiceAM;
import oracle.sysman.orachk.util.view.OrachkMessagesImpl;

public class OrachkLocalizationServiceAMImpl extends EMApplicationModuleImpl implements OrachkLocalizationServiceAM {
	
	public OrachkMessagesImpl getOrachkMessages()
	{
		return (OrachkMessagesImpl)findViewObject("OrachkMessages");
	}

	@Override
	public List<String> loadMessages(String language, String country) throws OrachkException
	{
		List<String> messages = new ArrayList<String>();

		OrachkMessagesImpl messagesVO = getOrachkMessages();
		// Clearing first drops rows cached by a previous call, so rows from another language or
		// country are not returned with the new bindings.
		messagesVO.clearCache();
		VariableValueManager vm = messagesVO.ensureVariableManager();
		
		vm.setVariableValue("LANGUAGE_CODE", language);
		vm.setVariableValue("COUNTRY_CODE", country);
		vm.setVariableValue("SUBSYSTEM", "ORHC");
		messagesVO.executeQuery();
		while (messagesVO.hasNext())
    {
      Row message = messagesVO.next();
      messages.add ((String) message.getAttribute("Message"));
    }    
		return messages;
	}

	public Map<String, String> loadMessagesWithMessageIds(String language, String country) throws OrachkException
	{

		// A LinkedHashMap keeps the query's row order, and when two rows share a MESSAGE_ID the
		// text from the later row replaces the earlier one.
		Map<String, String> mmap = new LinkedHashMap<String, String>();

		OrachkMessagesImpl messagesVO = getOrachkMessages();
		messagesVO.clearCache();
		VariableValueManager vm = messagesVO.ensureVariableManager();

		vm.setVariableValue("LANGUAGE_CODE", language);
		vm.setVariableValue("COUNTRY_CODE", country);
		vm.setVariableValue("SUBSYSTEM", "ORHC");
		messagesVO.executeQuery();
		while (messagesVO.hasNext())
		{
			Row message = messagesVO.next();
			mmap.put((String) message.getAttribute("MESSAGE_ID"), (String) message.getAttribute("Message"));
		}
		return mmap;
	}

}
