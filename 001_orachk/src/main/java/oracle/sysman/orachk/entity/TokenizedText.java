/*
 * Binds a tokenizedtext element. Its text child comes before a tokens element that wraps one token
 * element per Token, and propOrder fixes that order.
 */
package oracle.sysman.orachk.entity;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "tokenizedtext")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder={"text", "tokens"})
public class TokenizedText implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElementWrapper(name = "tokens")
	@XmlElement(name = "token")
	private List<Token> tokens;

	@XmlElement(name = "text")
	private Text text;

	public Text getText() {
		return text;
	}

	public void setText(Text text) {
		this.text = text;
	}

	public List<Token> getTokens() {
		return tokens;
	}

	public void setTokens(List<Token> tokens) {
		this.tokens = tokens;
	}

	@Override
	public String toString() {
		// Prints only the inner text and checks for a null Text, so a missing text element prints
		// as null.
		return "TokenizedText [text=" + (text == null ? null : text.getText()) + "]";
	}

}
