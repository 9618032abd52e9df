/*
 * Root questionnaire element with ES type and ES model attributes and a list of groups. Each group
 * is written as a group element directly under questionnaire, with no wrapper element.
 */
package oracle.sysman.orachk.entity;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "questionnaire")
@XmlAccessorType(XmlAccessType.FIELD)
public class Questionnaire implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "ESType")
	private String esType;
	
	@XmlAttribute(name = "ESModel")
	private String esModel;
	
	@XmlElement(name = "group")
	private List<Group> groups;

	public Questionnaire(){
		
	}
	
	/**
	 * Shallow copy: the new object points at the same groups list, so adding or removing groups
	 * through either object changes both.
	 */
	public Questionnaire(Questionnaire questionnaire) {
		this.esModel = questionnaire.getEsModel();
		this.esType = questionnaire.getEsType();
		this.groups = questionnaire.getGroups();
	}

	public String getEsType() {
		return esType;
	}

	public void setEsType(String esType) {
		this.esType = esType;
	}

	public String getEsModel() {
		return esModel;
	}

	public void setEsModel(String esModel) {
		this.esModel = esModel;
	}

	public List<Group> getGroups() {
		return groups;
	}

	public void setGroups(List<Group> groups) {
		this.groups = groups;
	}
	
	/**
	 * Object.clone copies the fields one by one, so the clone also shares the groups list. Because
	 * the class implements Cloneable, the declared exception is not thrown here.
	 */
	@Override
	public Questionnaire clone() throws CloneNotSupportedException {
		return (Questionnaire)super.clone();
	}
	
	@Override
	public String toString() {
		return "Questionnaire [esType=" + esType + ", esModel=" + esModel + "]";
	}
	
}
