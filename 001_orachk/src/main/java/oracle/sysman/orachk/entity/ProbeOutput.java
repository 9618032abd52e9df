/*
 * Root of a probeoutput XML document. It carries the tool version, ES model and ES type as
 * attributes, and as children an optional error, a list of export strings and a questionnaire.
 * With field access JAXB sets the fields directly, which is how error gets a value even though the
 * class has no setter for it.
 */
package oracle.sysman.orachk.entity;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * ProbeOutput
 */

@XmlRootElement(name = "probeoutput")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProbeOutput implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The Java field is exachkVersion, but the XML attribute is orachkVersion. The getter, setter
	 * and toString all use the field name.
	 */
	@XmlAttribute(name = "orachkVersion")
	private String exachkVersion;
	
	@XmlAttribute(name = "ESModel")
	private String esModel;
	
	@XmlAttribute(name = "ESType")
	private String esType;
	
	@XmlElement(name = "error")
	private Error error;
	
	/**
	 * Written as one exports element wrapping one export element per string; the list stays null
	 * when the element is absent.
	 */
	@XmlElementWrapper(name = "exports")
	@XmlElement(name = "export")
	private List<String> exports;
	
	@XmlElement(name = "questionnaire")
	private Questionnaire questionnaire;

	public String getExachkVersion() {
		return exachkVersion;
	}

	public void setExachkVersion(String exachkVersion) {
		this.exachkVersion = exachkVersion;
	}

	public Questionnaire getQuestionnaire() {
		return questionnaire;
	}

	public void setQuestionnaire(Questionnaire questionnaire) {
		this.questionnaire = questionnaire;
	}

	public Error getError() {
		return error;
	}

	@Override
	public String toString() {
		return "ProbeOutput [ exachkVersion=" + exachkVersion + " ]";
	}

	/**
	 * JAXB needs this no-argument constructor to create the object while unmarshalling.
	 */
	public ProbeOutput(){}
	
	public ProbeOutput(Questionnaire questionnaire) {
		this.questionnaire = questionnaire;
	}

	public void setEsModel(String esModel) {
		this.esModel = esModel;
	}

	public String getEsModel() {
		return esModel;
	}

	public void setEsType(String esType) {
		this.esType = esType;
	}

	public String getEsType() {
		return esType;
	}

	public List<String> getExports() {
		return exports;
	}

	public void setExports(List<String> exports) {
		this.exports = exports;
	}
}
