/*
 * Binds a group element whose id and header attributes and repeated question children fill this
 * object. The questions then hold their own options and nested questions, so a Group is the root
 * of that tree.
 */
package oracle.sysman.orachk.entity;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A group of questions, shown under one header.
 */
@XmlRootElement(name = "group")
@XmlAccessorType(XmlAccessType.FIELD)
public class Group implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id")
	private String id;

	/**
	 * The XML attribute is named header, not groupHeader, so renaming the field does not change
	 * the document format.
	 */
	@XmlAttribute(name = "header")
	private String groupHeader;

	/**
	 * Each question is written directly under group, with no wrapper element.
	 */
	@XmlElement(name = "question")
	private List<Question> questions;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupHeader() {
		return groupHeader;
	}

	public void setGroupHeader(String groupHeader) {
		this.groupHeader = groupHeader;
	}

	/**
	 * The field has no default list, so callers should expect null when no list was set or bound,
	 * rather than an empty list.
	 */
	public List<Question> getQuestions() {
		return questions;
	}

	public void setQuestions(List<Question> questions) {
		this.questions = questions;
	}

}
