/*
 * Checks that the localization module loads only the ORHC messages of one language, ignoring rows
 * of another subsystem or language. loadMessages returns the texts in A_MSG, B_MSG order even
 * though B_MSG is inserted first. loadMessagesWithMessageIds maps each id to its text.
 */
package oracle.sysman.orachk.util.localization;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import oracle.sysman.orachk.TestRepository;
import oracle.sysman.orachk.util.localization.applicationModule.common.OrachkLocalizationServiceAM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class OrachkLocalizationServiceAMTest
{
    private TestRepository repo;

    @Before
    public void setUp() throws Exception
    {
        repo = new TestRepository();
        // The OTHER row shares A_MSG and language de with an ORHC row, so it shows that the
        // subsystem filter applies.
        repo.exec("insert into mgmt_messages (message_id, subsystem, language_code, message) values"
            + " ('B_MSG', 'ORHC', 'de', 'Zweite'), ('A_MSG', 'ORHC', 'de', 'Erste'),"
            + " ('A_MSG', 'ORHC', 'en', 'First'), ('A_MSG', 'OTHER', 'de', 'Fremd')");
    }

    @After
    public void tearDown()
    {
        repo.release();
    }

    @Test
    public void messagesOfTheSubsystemInOneLanguage() throws Exception
    {
        OrachkLocalizationServiceAM am = repo.module("localization");
        // Every call here passes a single space as the second argument.
        assertEquals(Arrays.asList("Erste", "Zweite"), am.loadMessages("de", " "));
        assertEquals("{A_MSG=Erste, B_MSG=Zweite}", am.loadMessagesWithMessageIds("de", " ").toString());
        assertEquals("{A_MSG=First}", am.loadMessagesWithMessageIds("en", " ").toString());
    }
}
