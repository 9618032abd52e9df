/*
 * Field access binds both members straight to the text element, so the getters and setters take no
 * part in reading or writing XML, and nls_id stays null when the attribute is absent.
 */
package oracle.sysman.orachk.entity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

/**
 * A text and the NLS id of its translations; the text is the element's content.
 */
@XmlRootElement(name = "text")
@XmlAccessorType(XmlAccessType.FIELD)
public class Text implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "nls_id")
	private String nls_id;

	@XmlValue
	private String text;

	/**
	 * JAXB needs this no-argument constructor to create the object before it fills the fields.
	 */
	public Text() {
	}

	/**
	 * Leaves nls_id null, so the marshalled element gets no nls_id attribute.
	 */
	public Text(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getNls_id() {
		return nls_id;
	}

	public void setNls_id(String nls_id) {
		this.nls_id = nls_id;
	}

}
