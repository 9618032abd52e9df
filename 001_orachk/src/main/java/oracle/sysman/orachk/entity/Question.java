package oracle.sysman.orachk.entity;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A question of the questionnaire: the attributes, flags and text of GenericQuestion plus the
 * elements a question can hold. Nested questions belong to a MULTIPART_QUESTION; options belong
 * to BOOLEAN, SINGLE_SELECT and MULTI_SELECT questions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder={"tokenizedText", "context", "options", "questions"})
public class Question extends GenericQuestion {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "tokenizedtext")
	private TokenizedText tokenizedText;

	@XmlElement(name = "context")
	private Context context;

	/**
	 * Each option is written directly under question, with no wrapper element.
	 */
	@XmlElement(name = "option")
	private List<Option> options;

	@XmlElement(name = "question")
	private List<Question> questions;

	public TokenizedText getTokenizedText() {
		return tokenizedText;
	}

	public void setTokenizedText(TokenizedText tokenizedText) {
		this.tokenizedText = tokenizedText;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<Option> getOptions() {
		return options;
	}

	public void setOptions(List<Option> options) {
		this.options = options;
	}

	public List<Question> getQuestions() {
		return questions;
	}

	public void setQuestions(List<Question> questions) {
		this.questions = questions;
	}

}
