/*
 * Binds the help element of a question, which holds an optional text child and an optional
 * tokenizedtext child. On marshal they are written in that order, as propOrder requires, and
 * either may stay null when the XML lacks it.
 */
package oracle.sysman.orachk.entity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The help text of a question, plain or tokenized; the console shows it as the tooltip.
 */
@XmlRootElement(name = "context")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder={"text", "tokenizedText"})
public class Context implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "text")
	private Text text;

	// The XML element name is all lower case, unlike the field name, so documents must spell it
	// tokenizedtext.
	@XmlElement(name = "tokenizedtext")
	private TokenizedText tokenizedText;

	public Text getText() {
		return text;
	}

	public void setText(Text text) {
		this.text = text;
	}

	public TokenizedText getTokenizedText() {
		return tokenizedText;
	}

	public void setTokenizedText(TokenizedText tokenizedText) {
		this.tokenizedText = tokenizedText;
	}

}
