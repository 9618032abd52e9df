/*
 * Binds an option element: the id, qid and isTerminal attributes and the text and tokenizedtext
 * children, in that order. The three transient fields hold layout state that the console sets.
 * Marshalling skips them, so a round trip through XML loses them.
 */
package oracle.sysman.orachk.entity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * An option of a choice question. qid names the question the option leads to, if any.
 */
@XmlRootElement(name = "option")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder={"text", "tokenizedText"})
public class Option implements Serializable {

	private static final long serialVersionUID = 1L;

	// Set by the console while it lays out the form; never read from or written to XML.
	@XmlTransient
	private String pid;

	// Boolean rather than boolean, so this stays null until the console sets it. Only a setter is
	// declared here.
	@XmlTransient
	private Boolean rendered;

	@XmlTransient
	private Boolean defaultOption;

	@XmlAttribute(name = "id")
	private String id;

	@XmlAttribute(name = "qid")
	private String qid;

	// Kept as the raw attribute string; nothing here parses it into a boolean, so callers compare
	// the text themselves.
	@XmlAttribute(name = "isTerminal")
	private String isTerminal;

	@XmlElement(name = "text")
	private Text text;

	@XmlElement(name = "tokenizedtext")
	private TokenizedText tokenizedText;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	// Sets transient state only; the XML form of the option is not affected.
	public void setRendered(Boolean rendered) {
		this.rendered = rendered;
	}

	public void setDefaultOption(Boolean defaultOption) {
		this.defaultOption = defaultOption;
	}

	public String getId() {
		return id;
	}

	public String getQid() {
		return qid;
	}

	public String getIsTerminal() {
		return isTerminal;
	}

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
