/*
 * Holds an error read from XML through JAXB field binding: an id attribute, a message element and
 * an args element wrapping one arg element per argument. getArgumentsAsMap turns the argument list
 * into an id-to-value map on first use and keeps it.
 */
package oracle.sysman.orachk.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlTransient;

/**
 *
 * Error
 */

@XmlAccessorType(XmlAccessType.FIELD)

public class Error {

	@XmlAttribute(name = "id")
	private String id;
	
	@XmlElement(name = "message")
	private String message;
	
	@XmlElementWrapper(name = "args")
	@XmlElements(
			@XmlElement(name = "arg", type = MessageArgument.class)
	)
	private List<MessageArgument> arguments;

	/**
	 * Not bound to XML; filled lazily from arguments and then returned as the same map instance on
	 * every call.
	 */
	@XmlTransient
	private Map<String, String> argumentMap = new HashMap<String, String>();

	public String getMessage() {
		return message;
	}
	
	public List<MessageArgument> getArguments() {
		return arguments;
	}
	
	public Map<String, String> getArgumentsAsMap() {
		// The map is filled only while it is empty, so changes to arguments after the first fill
		// are not seen. With duplicate ids the later value wins: args a=1 then a=2 give a=2.
		if(arguments != null && argumentMap.size() == 0) {
			for (MessageArgument anArg : arguments) {
				argumentMap.put(anArg.getId(), anArg.getVal());
			}
		}
		return argumentMap;
	}

	public String getId() {
		return id;
	}
	
	@Override
	public String toString() {
		return message;
	}
	
}
