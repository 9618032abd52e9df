/*
 * Translates the display strings of a questionnaire by nls id. The caller's id-to-text map is
 * first recorded for the locale's language. Then every group, question and question context is
 * walked, along with every option of single-select questions, and each Text whose id has an entry
 * gets that entry as its text. Texts whose id is absent keep their existing wording. The
 * questionnaire passed in is the one returned, with its group, question and option lists replaced
 * by new lists holding the same, updated objects in the same order.
 */
package oracle.sysman.orhc.intg.ui.i18n;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.orachk.entity.Context;
import oracle.sysman.orachk.entity.Group;
import oracle.sysman.orachk.entity.Option;
import oracle.sysman.orachk.entity.Question;
import oracle.sysman.orachk.entity.Questionnaire;
import oracle.sysman.orachk.entity.Text;
import oracle.sysman.orachk.entity.TokenizedText;

public class ExachkLocalizationService
{
    /**
     * The map is cached before translating, so the entry stored for this language is the same map
     * object used for the lookups.
     */
    public static Questionnaire createLocalizedQuestionnaire(Questionnaire questionnaire, Locale locale, Map<String, String> nlsid_text_map, Map<String, Map<String, String>> localized_msg_map_per_lang)
    {
        cacheLocalizedMessages(nlsid_text_map, locale, localized_msg_map_per_lang);
        return createQuestionnaire(questionnaire, nlsid_text_map);
    }

    private static Questionnaire createQuestionnaire(Questionnaire questionnaire, Map<String, String> nlsid_text_map)
    {
        // Each n-prefixed local aliases its source rather than copying it. After setText changes a
        // Text, the setters store it back on its owner, so the result holds the translation
        // whichever object the getters return.
        Questionnaire nquestionnaire = questionnaire;
        List<Group> groups = new ArrayList<Group>();
        List<Question> questions;
        for(Iterator iterator = questionnaire.getGroups().iterator(); iterator.hasNext();)
        {
            Group grp = (Group)iterator.next();
            questions = new ArrayList<Question>();
            Group ngrp = grp;
            Iterator<Question> itr = grp.getQuestions().iterator();
            while(itr.hasNext()) 
            {
            Question q = itr.next();
            Question nq = q;
            Context c = q.getContext();
            Context nc = null;
            // A context may carry both a plain and a tokenized text; each is translated on its
            // own, and setContext runs again after either change.
            if(c != null)
            {
                Text ct = c.getText();
                Text nct = null;
                if(ct != null)
                {
                    String translated = nlsid_text_map.get(ct.getNls_id());
                    if(translated != null)
                    {
                        nc = c;
                        nct = ct;
                        nct.setText(translated);
                        nc.setText(nct);
                        nq.setContext(nc);
                    }
                }
                TokenizedText ctt = c.getTokenizedText();
                TokenizedText nctt = null;
                if(ctt != null)
                {
                    // A tokenized text is expected to carry a Text, because getText() is
                    // dereferenced without a check.
                    Text cttt = ctt.getText();
                    String translated = nlsid_text_map.get(cttt.getNls_id());
                    if(translated != null)
                    {
                        nc = c;
                        nctt = ctt;
                        Text ncttt = cttt;
                        ncttt.setText(translated);
                        nctt.setText(ncttt);
                        nc.setTokenizedText(nctt);
                        nq.setContext(nc);
                    }
                }
            }
            // Question-level tokenized text and plain text follow the context's pattern: look up
            // the nls id and replace the text only when the map has an entry.
            TokenizedText tt = q.getTokenizedText();
            TokenizedText ntt = null;
            if(tt != null)
            {
                Text ttt = tt.getText();
                String translated = nlsid_text_map.get(ttt.getNls_id());
                if(translated != null)
                {
                    ntt = tt;
                    Text nttt = ttt;
                    nttt.setText(translated);
                    ntt.setText(nttt);
                    nq.setTokenizedText(ntt);
                }
            }
            Text t = q.getText();
            Text nt = null;
            if(t != null)
            {
                String translated = nlsid_text_map.get(t.getNls_id());
                if(translated != null)
                {
                    nt = t;
                    nt.setText(translated);
                    nq.setText(nt);
                }
            }
            // Options are translated only for questions typed SINGLE_SELECT. For any other type,
            // including a null type, which equals() treats as no match, the options list is left
            // as it was.
            if("SINGLE_SELECT".equals(q.getQuestionType()))
            {
                List<Option> options = q.getOptions();
                // Options are added in their original index order, so option 0 stays first after
                // translation.
                List<Option> optionz = new ArrayList<Option>();
                for(int j = 0; j < options.size(); j++)
                {
                    Option option = options.get(j);
                    Option noption = option;
                    TokenizedText ott = option.getTokenizedText();
                    TokenizedText ontt = null;
                    if(ott != null)
                    {
                        Text ttt = ott.getText();
                        String translated = nlsid_text_map.get(ttt.getNls_id());
                        if(translated != null)
                        {
                            ontt = ott;
                            Text nttt = ttt;
                            nttt.setText(translated);
                            ontt.setText(nttt);
                            noption.setTokenizedText(ontt);
                        }
                    }
                    Text ot = option.getText();
                    Text ont = null;
                    if(ot != null)
                    {
                        String translated = nlsid_text_map.get(ot.getNls_id());
                        if(translated != null)
                        {
                            ont = ot;
                            ont.setText(translated);
                            noption.setText(ont);
                        }
                    }
                    optionz.add(noption);
                }
                nq.setOptions(optionz);
            }
            questions.add(nq);
            }
            ngrp.setQuestions(questions);
            groups.add(ngrp);
        }

        nquestionnaire.setGroups(groups);
        return nquestionnaire;
    }

    private static void cacheLocalizedMessages(Map<String, String> nlsid_text_map, Locale locale, Map<String, Map<String, String>> localized_msg_map_per_lang)
    {
        // Keyed by language only: Locale("fr", "CA").getLanguage() is "fr", the same as for fr_FR,
        // so a later call for either replaces the map stored by the earlier one. The caller's map
        // itself is stored, not a copy.
        localized_msg_map_per_lang.put(locale.getLanguage(), nlsid_text_map);
    }
}
