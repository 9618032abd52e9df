/*
 * Describes one question as read from or written to XML: id, isParent, questionType, defaultId,
 * uiGroupHeaderId and outcome are attributes, and text is the only child element. The XmlTransient
 * fields never appear in the XML, and callers set them through the setters: the pid, cid and qids
 * strings, several Boolean flags and an index. Each field is a plain getter and setter pair, so
 * nothing here keeps the flags consistent with each other or with the XML attributes.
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
 *
 * Generic question
 */

@XmlRootElement(name = "question")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder={"text"})
public class GenericQuestion implements Serializable{

	private static final long serialVersionUID = 1L;

	// Left out of the XML, but it has no transient modifier, so Java serialization still writes
	// it, as it does the other XmlTransient fields below.
	@XmlTransient
	private String pid;

	@XmlTransient
	private String cid;

	@XmlTransient
	private String qids;
	
	// The Boolean flags are null, not false, until set, so unboxing an unset flag in a condition
	// throws NullPointerException.
	@XmlTransient
	private Boolean rendered;

	@XmlTransient
	private Boolean isWrapper;
	
	@XmlTransient
	private Boolean isSecret;
	
	@XmlTransient
	private Boolean isOption;
	
	@XmlTransient
	private Boolean hasChildren;
	
	// Kept apart from the isParent string attribute, and nothing here converts between the two.
	// They agree only if the caller sets both.
	@XmlTransient
	private Boolean isParentBoolean;
	
	@XmlTransient
	private Boolean isTrueOption;
	
	// Null until a caller sets it, because it is not read from the XML.
	@XmlTransient
	private Integer index;
	
	@XmlAttribute(name = "id")
	private String id;
	
	@XmlAttribute(name = "isParent")
	private String isParent;

	@XmlAttribute(name = "questionType")
	private String questionType;
	
	@XmlAttribute(name = "defaultId")
	private String defaultId;
	
	@XmlAttribute(name = "uiGroupHeaderId")
	private String uiGroupHeaderId;

	@XmlAttribute(name = "outcome")
	private String outcome;
	
	// This is the only element field, which is why propOrder names just text. Attributes are not
	// ordered by propOrder, but a new element field has to be added to propOrder or JAXB rejects
	// the class.
	@XmlElement(name = "text")
	private Text text;
	
	
	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getQids() {
		return qids;
	}

	public void setQids(String qids) {
		this.qids = qids;
	}
	
	public Boolean getIsWrapper() {
		return isWrapper;
	}

	public void setIsWrapper(Boolean isWrapper) {
		this.isWrapper = isWrapper;
	}

	public Boolean getIsSecret() {
		return isSecret;
	}

	public void setIsSecret(Boolean isSecret) {
		this.isSecret = isSecret;
	}
	
	public Boolean getIsOption() {
		return isOption;
	}

	public void setIsOption(Boolean isOption) {
		this.isOption = isOption;
	}
	
	public Boolean getHasChildren() {
		return hasChildren;
	}

	public void setHasChildren(Boolean hasChildren) {
		this.hasChildren = hasChildren;
	}
	
	public Boolean getRendered() {
		return rendered;
	}

	public void setRendered(Boolean rendered) {
		this.rendered = rendered;
	}
	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsParent() {
		return isParent;
	}

	public void setIsParent(String isParent) {
		this.isParent = isParent;
	}

	public Text getText() {
		return text;
	}

	public void setText(Text text) {
		this.text = text;
	}

	public String getDefaultId() {
		return defaultId;
	}

	public void setDefaultId(String defaultId) {
		this.defaultId = defaultId;
	}

	public String getUiGroupHeaderId() {
		return uiGroupHeaderId;
	}

	public void setUiGroupHeaderId(String uiGroupHeaderId) {
		this.uiGroupHeaderId = uiGroupHeaderId;
	}

	public String getOutcome() {
		return outcome;
	}

	public void setOutcome(String outcome) {
		this.outcome = outcome;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public Boolean getIsParentBoolean() {
		return isParentBoolean;
	}

	public void setIsParentBoolean(Boolean isParentBoolean) {
		this.isParentBoolean = isParentBoolean;
	}
	
	public Boolean getIsTrueOption() {
		return isTrueOption;
	}

	public void setIsTrueOption(Boolean isTrueOption) {
		this.isTrueOption = isTrueOption;
	}
	
	@Override
	public String toString(){
		// Shows only id and questionType; the transient state and the text are left out.
		return "GenericQuestion [id=" + id + ", questionType=" + questionType + "]";
	}
	
	
}
