package oracle.sysman.orhc.intg.ui.xml.service;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.sysman.orachk.entity.Group;
import oracle.sysman.orachk.entity.ProbeOutput;
import oracle.sysman.orachk.entity.Question;
import oracle.sysman.orachk.entity.Questionnaire;

/**
 * Reads the tool's probe output and writes the answered questionnaire back as the tool's
 * configuration XML.
 */
public class ExachkConfigXmlUnMarshaller
{
    /**
     * Unmarshals the probe XML text (as runProbe returns it).
     */
    public static ProbeOutput unmarshallConfigXmlToQuestionnaire(String probeXml)
    {
        try
        {
            JAXBContext jaxbContext = JAXBContext.newInstance(ProbeOutput.class);
            return (ProbeOutput)jaxbContext.createUnmarshaller().unmarshal(new StringReader(probeXml));
        }
        catch (JAXBException e)
        {
            throw new IllegalStateException("Cannot read the probe output: " + e, e);
        }
    }

    /**
     * Marshals the questionnaire inside a probeoutput element, the same root as the probe XML
     * that is passed on when the questionnaire is empty.
     */
    public static String marshallQuestionnaireToConfigXml(Questionnaire questionnaire)
    {
        try
        {
            JAXBContext jaxbContext = JAXBContext.newInstance(ProbeOutput.class);
            Marshaller marshaller = jaxbContext.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            StringWriter writer = new StringWriter();
            marshaller.marshal(new ProbeOutput(questionnaire), writer);
            return writer.toString();
        }
        catch (JAXBException e)
        {
            throw new IllegalStateException("Cannot write the configuration: " + e, e);
        }
    }

    /**
     * Returns the question with this id placed directly in a group, or null.
     */
    public static Question fetchQuestionUsingId(Questionnaire questionnaire, String qid)
    {
        for (Group group : questionnaire.getGroups())
        {
            Question question = fetchQuestionUsingId(group.getQuestions(), qid);
            if (question != null)
            {
                return question;
            }
        }
        return null;
    }

    /**
     * Returns the question with this id, or null; null entries are skipped.
     */
    public static Question fetchQuestionUsingId(List<Question> questions, String qid)
    {
        for (Question question : questions)
        {
            if (question != null && qid.equals(question.getId()))
            {
                return question;
            }
        }
        return null;
    }
}
