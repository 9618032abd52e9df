/*
 * Service contract for loading localized messages by language and country, either as a list of
 * texts or as a map from message ID to text.
 */
package oracle.sysman.orachk.util.localization.applicationModule.common;

import java.util.List;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.sysman.orachk.common.OrachkException;

public interface OrachkLocalizationServiceAM extends ApplicationModule {
	
	public List<String> loadMessages(String language, String country) throws OrachkException;
	
	public Map<String, String> loadMessagesWithMessageIds(String language, String country) throws OrachkException;

}
