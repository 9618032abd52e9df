/*
 * Binds a token element whose index and value attributes give one replacement for a tokenized
 * text.
 */
package oracle.sysman.orachk.entity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The value that replaces "{index}" in a tokenized text.
 */
@XmlRootElement(name = "token")
@XmlAccessorType(XmlAccessType.FIELD)
public class Token implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer rather than int, so a missing index attribute reads as null, not as 0.
	 */
	@XmlAttribute(name = "index")
	private Integer index;

	@XmlAttribute(name = "value")
	private String value;

	public Integer getIndex() {
		return index;
	}

	public String getValue() {
		return value;
	}

}
