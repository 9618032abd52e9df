package oracle.sysman.orachk.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A named argument of a probe error, e.g. the location of a running instance.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MessageArgument {

	@XmlAttribute(name = "id")
	private String id;

	@XmlAttribute(name = "val")
	private String val;

	public String getId() {
		return id;
	}

	public String getVal() {
		return val;
	}

}
