/*
 * Turns a questionnaire of groups, questions and options into flat, ordered question lists for ADF
 * forms, and reads the user's answers back out of the form components. The main path is
 * createQuestionnaireUsingAbsoluteQuestions: it records each group's flattened ids, flattens the
 * questions (turning each option of a single-select or boolean question into a question of its
 * own), then reorders each group's questions by the caller's id list. While flattening, it fills
 * caller-owned maps of option links, token templates and boolean true/false pairs. Question and
 * option text is resolved by fetchQueryText, which fills numbered placeholders from tokens.
 * Several methods change the Question and Group objects they are given rather than copies of them.
 */
package oracle.sysman.orhc.intg.ui.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.StringTokenizer;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.sysman.orachk.entity.Group;
import oracle.sysman.orachk.entity.Option;
import oracle.sysman.orachk.entity.Question;
import oracle.sysman.orachk.entity.Questionnaire;
import oracle.sysman.orachk.entity.Text;
import oracle.sysman.orachk.entity.Token;
import oracle.sysman.orachk.entity.TokenizedText;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ExachkUIHelper {

  /**
   * Returns TRUE when at least one option points to a follow-up question through its qid; a
   * question with no option list counts as having none.
   */
  public static Boolean checkIfNestedQuestionExists(Question q) {
    if (q.getOptions() != null) {
      Iterator<Option> itr = q.getOptions().iterator();
      while (itr.hasNext()) {
        Option option = itr.next();
        if (null != option.getQid()) {
          return Boolean.TRUE;
        }
      }
    }
    return Boolean.FALSE;
  }

  /**
   * The lookup only covers questions listed directly in groups, so a child of a multipart question
   * is not found and gives FALSE, as does an unknown id.
   */
  public static Boolean checkIfBoolean(String qid, Questionnaire questionnaire) {
    Question q = searchQuestion(questionnaire, qid);
    if (q != null) {
      return ("BOOLEAN".equals(q.getQuestionType()));
    }
    return Boolean.FALSE;
  }

  public static Boolean checkIfRadio(String qid, Questionnaire questionnaire) {
    Question q = searchQuestion(questionnaire, qid);
    if (q != null) {
      return ("SINGLE_SELECT".equals(q.getQuestionType()));
    }
    return Boolean.FALSE;
  }

  /**
   * Returns the resolved text of the option whose id equals the question's default id, or null
   * when there is no default, no match or no option list. Each option must have a non-null id,
   * since it is the receiver of equals.
   */
  public static String fetchDefaultOutcome(Question q) {
    List<Option> options = q.getOptions();
    if (options != null) {
      for (int i = 0; i < options.size(); i++) {
        Option option = options.get(i);
        if (option.getId().equals(q.getDefaultId())) {
          return ExachkUIHelper.fetchQueryText(option);
        }
      }
    }
    return null;
  }

  /**
   * Collects the given id and every question reachable from it through option links, in
   * depth-first order with the starting id first. Lookup covers only top-level group questions.
   */
  public static List<String> fetchNestedQuestions(String qId, Questionnaire questionnaire) {
    List<String> nestedQuestions = new ArrayList<>();
    List<Question> fquestions = fetchQuestionList(questionnaire);
    Question q = fetchQuestionById(qId, fquestions);
    iterateThroughQuestions(q, fquestions, nestedQuestions);
    return nestedQuestions;
  }

  private static List<String> iterateThroughQuestions(Question q, List<Question> fquestions,
      List<String> nestedQuestions) {
    // The id is recorded before its options are followed, so a link back to a question already on
    // the list is skipped and a cycle such as A to B to A ends after both are added.
    nestedQuestions.add(q.getId());
    // Only these two types carry options that can link on; any other type ends the walk at itself.
    if ("SINGLE_SELECT".equals(q.getQuestionType()) || "BOOLEAN".equals(q.getQuestionType())) {
      if (checkIfNestedQuestionExists(q)) {
        // follow each option's linked question, skipping ones already collected
        for (Option option : q.getOptions()) {
          if (option.getQid() != null) {
            Question nq = fetchQuestionById(option.getQid(), fquestions);
            if (nq != null && !nestedQuestions.contains(nq.getId())) {
              ExachkUIHelper.iterateThroughQuestions(nq, fquestions, nestedQuestions);
            }
          }
        }
      }
    }
    return nestedQuestions;
  }

  /**
   * Same choice of source as fetchQueryText, but returns the tokenized template as written, with
   * placeholders such as {0} left unfilled.
   */
  public static String fetchQueryWithTokens(Object obj) {
    String tText = null;
    TokenizedText tokenizedText = null;
    String text = null;
    if (obj instanceof Question) {
      Question q = (Question)obj;
      tokenizedText = q.getTokenizedText();
      if (q.getText() != null)
        text = q.getText().getText();
    }
    else if (obj instanceof Option) {
      Option o = (Option)obj;
      tokenizedText = o.getTokenizedText();
      if (o.getText() != null)
        text = o.getText().getText();
    }
    // Plain text wins whenever both are present; tokenized text is only used when the plain text
    // is missing.
    if (text != null) {
      tText = text;
    }
    else if (tokenizedText != null) {
      tText = tokenizedText.getText().getText();
    }
    return tText;
  }

  /**
   * Resolves display text for a Question or an Option; any other object, or one with neither text,
   * gives null.
   */
  public static String fetchQueryText(Object obj) {
    String tText = null;
    TokenizedText tokenizedText = null;
    String text = null;
    if (obj instanceof Question) {
      Question q = (Question)obj;
      tokenizedText = q.getTokenizedText();
      if (q.getText() != null)
        text = q.getText().getText();
    }
    else if (obj instanceof Option) {
      Option o = (Option)obj;
      tokenizedText = o.getTokenizedText();
      if (o.getText() != null)
        text = o.getText().getText();
    }
    if (text != null) {
      tText = text;
    }
    else if (tokenizedText != null) {
      tText = tokenizedText.getText().getText();
      List<Token> tokens = tokenizedText.getTokens();
      // Each token fills the placeholder made of braces around its index, for every occurrence.
      // Example: template "Check {0} of {1}" with tokens (0,"disks") and (1,"cells") becomes
      // "Check disks of cells".
      for (int i = 0; i < tokens.size(); i++) {
        Token token = tokens.get(i);
        tText = tText.replace("{" + token.getIndex() + "}", token.getValue());
      }
    }
    return tText;
  }

  /**
   * An option counts as tokenized simply when it has no plain text; whether tokenized text is
   * actually set is not checked here.
   */
  private static Boolean checkIfTokenized(Option o) {
    if (o.getText() != null) {
      return Boolean.FALSE;
    }
    else {
      return Boolean.TRUE;
    }
  }

  /**
   * Returns null for an option with plain text. Otherwise gives the raw template with newlines
   * turned into spaces and ends trimmed, without filling placeholders; null if the option has no
   * tokenized text either.
   */
  public static String fetchTokenizedText(Option o) {

    if (!checkIfTokenized(o)) {
      return null;
    }

    String tText = null;
    TokenizedText tokenizedText = null;
    String text = null;

    tokenizedText = o.getTokenizedText();
    if (tokenizedText != null) {
      tText = tokenizedText.getText().getText();
      tText = ExachkUIHelper.trim(tText);
    }
    return tText;
  }

  /**
   * Finds the first option whose id equals oid and hands it to fetchTokenizedText; oid must be
   * non-null.
   */
  public static String fetchOptionForSingleSelect(List<Option> options, String oid) {
    Option ox = null;
    for (int i = 0; i < options.size(); i++) {
      Option o = options.get(i);
      if (oid.equals(o.getId())) {
        ox = o;
        break;
      }
    }
    return ExachkUIHelper.fetchTokenizedText(ox);
  }

  /**
   * Writes one answer into outcomeMap under the component's id. formComponent must be a
   * RichPanelGroupLayout, or the cast fails. A hidden panel records an empty string, so answers
   * from hidden sections still appear as keys but carry no value.
   */
  public static void fetchOutcomeForQuestion(UIComponent formComponent, UIComponent outcomeComponent, Map<String, String> outcomeMap) {

    RichPanelGroupLayout panel = (RichPanelGroupLayout)formComponent;

    if (panel.isVisible()) {
      if (outcomeComponent instanceof RichInputText) {
        RichInputText ui = (RichInputText)outcomeComponent;
        outcomeMap.put(ui.getId(), ((String)ui.getValue()));
      }
      else if (outcomeComponent instanceof RichSelectBooleanCheckbox) {
        RichSelectBooleanCheckbox ui = (RichSelectBooleanCheckbox)outcomeComponent;
        // The checkbox value must be a non-null Boolean; it is stored as "true" or "false".
        outcomeMap.put(ui.getId(), ((Boolean)ui.getValue()).toString());
      }
      else if (outcomeComponent instanceof RichSelectOneChoice) {
        RichSelectOneChoice ui = (RichSelectOneChoice)outcomeComponent;
        outcomeMap.put(ui.getId(), (String)ui.getValue());
      }
      else if (outcomeComponent instanceof RichSelectBooleanRadio) {
        RichSelectBooleanRadio ui = (RichSelectBooleanRadio)outcomeComponent;
        // A radio button records its label text only when selected; an unselected one leaves any
        // existing entry for its id untouched.
        if ("true".equals(((Boolean)ui.getValue()).toString())) {
          outcomeMap.put(ui.getId(), ui.getText());
        }
      }
      else if (outcomeComponent instanceof RichSelectManyChoice) {
        RichSelectManyChoice ui = (RichSelectManyChoice)outcomeComponent;

        if (ui.getValue() instanceof List) {
          List<String> list = (List)ui.getValue();
          StringBuffer sbr = new StringBuffer();
          // Selected values are joined with a comma after each, so [a, b] becomes "a,b,";
          // fetchListOfTokensFromAString drops the empty piece after the last comma when splitting
          // it back.
          for (Iterator<String> iterator = list.iterator(); iterator.hasNext();) {
            String str = iterator.next();
            sbr.append(str + ",");
          }
          outcomeMap.put(ui.getId(), sbr.toString());
        } else if (ui.getValue() instanceof String) {
          outcomeMap.put(ui.getId(), (String)ui.getValue());
        }
      }
    }
    else {
      if (outcomeComponent != null)
        outcomeMap.put(outcomeComponent.getId(), "");
    }
  }

  /**
   * Linear search returning the first question with that id; qId must be non-null, and null
   * entries in the list are not skipped, unlike the private overload below.
   */
  public static Question fetchQuestionById(String qId, List<Question> fquestions) {
    for (Iterator<Question> itr = fquestions.iterator(); itr.hasNext();) {
      Question q = itr.next();
      if (qId.equals(q.getId())) {
        return q;
      }
    }
    return null;
  }

  /**
   * Top-level questions of all groups, in group then question order; children of multipart
   * questions are not included. The list is new but holds the same Question objects.
   */
  public static List<Question> fetchQuestionList(Questionnaire questionnaire) {
    List<Question> fquestions = new ArrayList<>();
    for (Iterator<Group> iterator = questionnaire.getGroups().iterator(); iterator.hasNext();) {
      Group grp = iterator.next();
      for (Iterator<Question> itr = grp.getQuestions().iterator(); itr.hasNext();) {
        Question q = itr.next();
        fquestions.add(q);
      }
    }
    return fquestions;
  }

  public static List<Question> fetchQuestionListWithConstructs(Questionnaire questionnaire) {
    return fetchQuestionList(questionnaire);
  }

  /**
   * Groups and their question lists are new objects, but every Question is the same instance as in
   * the source, so changing a question through the copy changes the original too.
   */
  public static Questionnaire cloneQuestionnaire(Questionnaire questionnaire) {

    Questionnaire nquestionnaire = new Questionnaire();
    nquestionnaire.setEsModel(questionnaire.getEsModel());
    nquestionnaire.setEsType(questionnaire.getEsType());

    //Clone Groups
    List<Group> groups = questionnaire.getGroups();

    List<Group> ngroups = new ArrayList<>();
    for (int i = 0; i < groups.size(); i++) {
      Group grp = groups.get(i);
      List<Question> questions = grp.getQuestions();
      List<Question> nquestions = new ArrayList<>();

      for (int j = 0; j < questions.size(); j++) {
        Question q = questions.get(j);
        nquestions.add(q);
      }

      Group ngrp = new Group();
      ngrp.setId(grp.getId());
      ngrp.setGroupHeader(grp.getGroupHeader());
      ngrp.setQuestions(nquestions);
      ngroups.add(ngrp);
    }

    nquestionnaire.setGroups(ngroups);

    return nquestionnaire;
  }

  /**
   * Flattens all top-level questions into display units and then keeps and orders them by
   * questionids, dropping anything whose id is not listed. Option-questions take the option's id,
   * so option ids must be in questionids to survive. This changes the source questions: it sets
   * wrapper and rendered flags and detaches multipart children, so the links per group must be
   * read before this runs.
   */
  public static List<Question> fetchAbsoluteQuestionList(Questionnaire questionnaire, List<String> questionids,
      Map<String, String> linksMap, Map<String, String> tOptionsMap, Map<String, Map<String, String>> booleansMap) {
    List<Question> fquestions = fetchQuestionListWithConstructs(questionnaire);
    List<Question> nquestions = new ArrayList<>();

    for (Iterator<Question> itr = fquestions.iterator(); itr.hasNext();) {
      Question q = itr.next();

      String questionType = q.getQuestionType();
      if ("MULTIPART_QUESTION".equals(questionType)) {
        q.setIsWrapper(Boolean.TRUE);
        // The wrapper is rendered only when its isParent flag is "T"; the children follow it,
        // inheriting its index and secret flag, and the wrapper itself is appended after them.
        q.setRendered("T".equals(q.getIsParent()));
        List<Question> questions = q.getQuestions();
        // After this line the wrapper holds no children; they exist only as separate entries in
        // the flat list.
        q.setQuestions(null);
        for (int j = 0; j < questions.size(); j++) {
          Question qn = questions.get(j);
          qn.setIndex(q.getIndex());
          qn.setIsWrapper(Boolean.FALSE);
          qn.setIsSecret(q.getIsSecret());
          nquestions.add(qn);
        }

        nquestions.add(q);
      }
      else if ("SINGLE_SELECT".equals(questionType) || "BOOLEAN".equals(questionType)) {
        List<Option> options = q.getOptions();

        // A single-select keeps its own entry as a wrapper ahead of its options; a boolean
        // question is represented only by its two option-questions.
        if ("SINGLE_SELECT".equals(questionType)) {
          q.setIsWrapper(Boolean.TRUE);
          nquestions.add(q);
        }

        for (int i = 0; i < options.size(); i++) {
          Option o = options.get(i);
          if (null != o.getQid()) {
            // linksMap maps an option id to the question it opens, e.g. option o1 with qid q7
            // gives o1 -> q7.
            linksMap.put(o.getId(), o.getQid());
          }
          if (null != o.getTokenizedText()) {
            // Keyed by the resolved text with the unfilled template as value, so the template can
            // be found again from displayed text.
            tOptionsMap.put(fetchQueryText(o), fetchQueryWithTokens(o));
          }
          Question qn = ExachkUIHelper.createQuestionOutOfOption(o, q);
          qn.setIndex(q.getIndex());
          qn.setIsWrapper(Boolean.FALSE);
          nquestions.add(qn);

          if ("BOOLEAN".equals(questionType)) {
            // Runs once per option of a boolean question, each time rebuilding the same pair from
            // the whole option list, so the result does not depend on which option triggers it.
            ExachkUIHelper.createMapOfBooleanOptions(options, booleansMap);
          }
        }
      }
      else {
        nquestions.add(q);
      }
    }

    return ExachkUIHelper.createOrderedQuestionList(nquestions, questionids);
  }

  /**
   * Splits on commas, skipping empty pieces: "a,b," gives [a, b], "a" gives [a], and null gives an
   * empty list.
   */
  public static List<String> fetchListOfTokensFromAString(String text) {
    List<String> tokens = new ArrayList<>();
    if (text != null) {
      StringTokenizer st = new StringTokenizer(text, ",");
      if (text.contains(",")) {
        while (st.hasMoreElements()) {
          tokens.add((String)st.nextElement());
        }
      }
      else {
        tokens.add(text);
      }
    }
    return tokens;
  }

  /**
   * Like fetchAbsoluteQuestionList but without side maps and without changing wrapper flags. Each
   * multipart wrapper comes before its children, and a boolean parent is kept only when forLinks
   * is TRUE; null counts as false. Option-questions here get no index or wrapper flag.
   */
  public static List<Question> fetchAbsoluteQuestionListForChildIds(Questionnaire questionnaire, List<String> questionids,
      Boolean forLinks) {
    List<Question> fquestions = fetchQuestionListWithConstructs(questionnaire);
    List<Question> nquestions = new ArrayList<>();

    for (Iterator<Question> itr = fquestions.iterator(); itr.hasNext();) {
      Question q = itr.next();

      if ("MULTIPART_QUESTION".equals(q.getQuestionType())) {
        nquestions.add(q);
        List<Question> questions = q.getQuestions();
        for (int i = 0; i < questions.size(); i++) {
          Question nq = questions.get(i);
          // The child's own type decides whether it is secret; that type is then overwritten in
          // place.
          nq.setIsSecret("SECRET".equals(nq.getQuestionType()) ? Boolean.TRUE : Boolean.FALSE);
          nq.setQuestionType("MULTIPART_QUESTION");
          nquestions.add(nq);
        }
      }

      else if ("SINGLE_SELECT".equals(q.getQuestionType()) || "BOOLEAN".equals(q.getQuestionType())) {
        List<Option> options = q.getOptions();

        if (Boolean.TRUE.equals(forLinks)) {
          nquestions.add(q);
        }
        else if (!Boolean.TRUE.equals(forLinks)) {
          if ("SINGLE_SELECT".equals(q.getQuestionType())) {
            nquestions.add(q);
          }
        }

        for (int i = 0; i < options.size(); i++) {
          Option o = options.get(i);
          Question qn = ExachkUIHelper.createQuestionOutOfOption(o, q);
          nquestions.add(qn);
        }
      }
      else {
        nquestions.add(q);
      }
    }

    return ExachkUIHelper.createOrderedQuestionList(nquestions, questionids);
  }

  private static Map<String, Map<String, String>> createMapOfBooleanOptions(List<Option> options,
      Map<String, Map<String, String>> map) {
    // Both ids come from options whose text is exactly "true" or "false"; a missing one stays
    // null.
    String tOptionId = ExachkUIHelper.fetchAssociatedOption(options, "true");
    String fOptionId = ExachkUIHelper.fetchAssociatedOption(options, "false");

    Map<String, String> bMap = new LinkedHashMap<>();
    bMap.put("true", tOptionId);
    bMap.put("false", fOptionId);

    // The same pair map is stored under both option ids, so starting from either option leads to
    // its partner.
    map.put(fOptionId, bMap);
    map.put(tOptionId, bMap);

    return map;
  }

  // returns the other option id of the true/false pair that fid belongs to
  public static String fetchPartnerOfBoolean(String fid, Map<String, Map<String, String>> bmap) {
    if (bmap != null && bmap.size() > 0) {
      Map<String, String> xmap = bmap.get(fid);
      if (xmap != null && xmap.size() > 0) {
        String partner = null;
        partner = xmap.get("true");
        // If the "true" entry is not fid, it is the partner; otherwise fid is the true option and
        // the "false" entry is returned. Example: pair {true=o1, false=o2} gives o2 for o1 and o1
        // for o2.
        if (!Objects.equals(partner, fid)) {
          return partner;
        }
        partner = xmap.get("false");
        return partner;
      }
    }
    return null;
  }

  /**
   * Works on a copy, so items is left as it was. With a String, each equal item is swapped in
   * place and keeps its position: [a,b,c] with b to x gives [a,x,c]. With a List, all occurrences
   * are removed and the replacements are appended at the end: [a,b,c] with [b] to [x,y] gives
   * [a,c,x,y]. replacee must match the type of replace, or the cast fails.
   */
  public static List<String> replaceItems(List<String> items, Object replace, Object replacee) {
    List<String> nitems = new ArrayList<>(items);
    if (replace instanceof String) {
      ListIterator<String> iterator = nitems.listIterator();
      while (iterator.hasNext()) {
        String item = iterator.next();
        if (item.equals(replace)) {
          iterator.remove();
          iterator.add((String)replacee);
        }
      }
    }
    else if (replace instanceof List || replace instanceof ArrayList) {
      List<String> xitems = (List<String>)replacee;
      List<String> ritems = (List<String>)replace;
      nitems.removeAll(ritems);
      nitems.addAll(xitems);
    }

    return nitems;
  }

  /**
   * Maps each option id to the ids of its sibling options, e.g. options a, b, c give a -> [b, c],
   * b -> [a, c], c -> [a, b]. Entries go into the caller's map and overwrite existing ones.
   */
  public static Map<String, List<String>> createMapOfSingleSelects(List<Option> options,
      Map<String, List<String>> map) {
    List<String> links = ExachkUIHelper.fetchAssociatedOptions(options);
    for (int i = 0; i < options.size(); i++) {
      Option option = options.get(i);
      List<String> linkn = new ArrayList<>(links);
      // remove(Object) drops only the first equal id, so with duplicate ids one copy remains in
      // that option's list.
      linkn.remove(option.getId());
      map.put(option.getId(), linkn);
    }

    return map;
  }

  private static List<String> fetchAssociatedOptions(List<Option> options) {
    List<String> links = new ArrayList<>();
    for (int i = 0; i < options.size(); i++) {
      Option o = options.get(i);
      links.add(o.getId());
    }
    return links;
  }

  /**
   * Exact, case-sensitive match on the option's plain text; every option checked before a match
   * needs non-null text. Returns null when none matches.
   */
  public static String fetchAssociatedOption(List<Option> options, String optionText) {
    String optionId = null;
    for (int i = 0; i < options.size(); i++) {
      Option o = options.get(i);
      if (optionText.equals(o.getText().getText())) {
        optionId = o.getId();
        break;
      }
    }
    return optionId;
  }

  /**
   * Returns the resolved text of the option with that id, not the option or its id; null when not
   * found.
   */
  public static String fetchOptionById(List<Option> options, String oid) {
    String option = null;
    for (int i = 0; i < options.size(); i++) {
      Option o = options.get(i);
      if (oid.equals(o.getId())) {
        option = ExachkUIHelper.fetchQueryText(o);
        break;
      }
    }
    return option;
  }

  public static String fetchOptionIdById(List<Option> options, String oid) {
    String option = null;
    for (int i = 0; i < options.size(); i++) {
      Option o = options.get(i);
      if (oid.equals(o.getId())) {
        option = ExachkUIHelper.fetchQueryText(o);
        break;
      }
    }
    return option;
  }

  /**
   * index must be non-null, because it is unboxed. Zero gives "0"; any other value is multiplied
   * by 79 and printed, e.g. 3 gives "237" and -1 gives "-79".
   */
  public static String getSpacer(Integer index) {
    String spacer = "";

    if (0 == index) {
      spacer = "0";
    }
    else {

      index *= 79;
      spacer = new Integer(index).toString();

    }

    return spacer;
  }

  /**
   * The result follows questionids: for each id the first question with that id is taken, and ids
   * with no question are skipped. A question whose id is not listed is left out; a listed id that
   * appears twice adds the same question twice.
   */
  public static List<Question> createOrderedQuestionList(List<Question> questions, List<String> questionids) {
    List<Question> nquestions = new ArrayList<>();
    for (int i = 0; i < questionids.size(); i++) {
      String qid = questionids.get(i);
      Question q = ExachkUIHelper.fetchQuestionById(questions, qid);
      if (q != null) {
        nquestions.add(q);
      }
    }
    return nquestions;
  }

  /**
   * Keeps the order of nQuestionIds but only ids also in aQuestionIds. Example: a=[q1,q2],
   * n=[q2,q3,q1] gives [q2,q1].
   */
  public static List<String> createOrderedQuestionIdsList(List<String> aQuestionIds, List<String> nQuestionIds) {
    List<String> nquestions = new ArrayList<>();
    for (int i = 0; i < nQuestionIds.size(); i++) {
      String qid = nQuestionIds.get(i);
      if (aQuestionIds.contains(qid)) {
        nquestions.add(qid);
      }
    }
    return nquestions;
  }

  /**
   * Builds a question to stand for one option: it takes the option's id and pid, and the option's
   * linked question becomes its cid. How it renders depends on whether the parent qx is BOOLEAN or
   * SINGLE_SELECT; for any other type only the common fields are set.
   */
  private static Question createQuestionOutOfOption(Option o, Question qx) {
    Question q = new Question();
    q.setId(o.getId());
    q.setPid(o.getPid());
    q.setCid(o.getQid());
    q.setIsParent("N");
    q.setDefaultId(null);
    q.setIsOption(Boolean.TRUE);

    String oText = ExachkUIHelper.fetchQueryText(o);

    // The default option's outcome is its text. For BOOLEAN options this outcome is replaced at
    // the end by the option's own text. Only SINGLE_SELECT keeps it.
    q.setOutcome(o.getId().equals(qx.getDefaultId()) ? oText : null);
    if ("BOOLEAN".equals(qx.getQuestionType())) {
      q.setText(qx.getText());
      Boolean rendered = Boolean.FALSE;

      // For a parent marked "T", the option shown is the default option if a default exists,
      // otherwise the option whose text is exactly "false"; fetchAppropriateOption picks an option
      // by the same rule. A parent not marked "T" leaves both options hidden.
      if ("T".equals(qx.getIsParent())) {
        if (qx.getDefaultId() != null) {
          if (o.getId().equals(qx.getDefaultId())) {
            rendered = Boolean.TRUE;
          }
          else {
            rendered = Boolean.FALSE;
          }
        }
        else {
          if ("false".equals(o.getText().getText())) {
            rendered = Boolean.TRUE;
          }
          else {
            rendered = Boolean.FALSE;
          }
        }
      }

      // Case is ignored here, unlike the exact match above; text that is neither "true" nor
      // "false" leaves isTrueOption unset.
      if ("false".equalsIgnoreCase(o.getText().getText())) {
        q.setIsTrueOption(Boolean.FALSE);
      }
      else if ("true".equalsIgnoreCase(o.getText().getText())) {
        q.setIsTrueOption(Boolean.TRUE);
      }

      q.setRendered(rendered);
      q.setQuestionType("BOOLEAN");
      q.setOutcome(o.getText().getText());
    }
    else if ("SINGLE_SELECT".equals(qx.getQuestionType())) {
      // The option's resolved text becomes the question text, and visibility follows the parent's
      // isParent flag alone.
      q.setText(new Text(oText));
      q.setRendered("T".equals(qx.getIsParent()));
      q.setQuestionType("SINGLE_SELECT");
    }
    return q;
  }

  /**
   * Picks the default option when a default id is set, or else the first option whose text is
   * exactly "false"; null when nothing matches or there are no options.
   */
  public static Option fetchAppropriateOption(Question q) {
    List<Option> options = q.getOptions();
    if (options != null) {
      for (int j = 0; j < options.size(); j++) {
        Option option = options.get(j);
        if (q.getDefaultId() != null) {
          if (option.getId().equals(q.getDefaultId()))
            return option;
        }
        else {
          if ("false".equals(option.getText().getText()))
            return option;
        }
      }
    }
    return null;
  }

  /**
   * Option ids in list order; a question without options gives an empty list.
   */
  public static List<String> fetchOptionsForQuestion(Question q) {
    List<String> optionIds = new ArrayList<>();
    List<Option> options = q.getOptions();
    if (options != null) {
      for (int j = 0; j < options.size(); j++) {
        Option option = options.get(j);
        optionIds.add(option.getId());
      }
    }
    return optionIds;
  }

  public static List<String> fetchQuestionIds(List<Question> questions) {
    List<String> flattenedQIds = new ArrayList<>();
    Iterator<Question> iterator = questions.iterator();
    while (iterator.hasNext()) {
      Question q = iterator.next();
      flattenedQIds.add(q.getId());
    }
    return flattenedQIds;
  }

  /**
   * Keys are group ids in group order; each value lists only the group's top-level question ids. A
   * repeated group id keeps its first position but takes the last list.
   */
  public static Map<String, List<String>> fetchGroupToQuestionLinks(Questionnaire questionnaire) {
    Map<String, List<String>> links = new LinkedHashMap<>();
    for (Iterator<Group> iterator = questionnaire.getGroups().iterator(); iterator.hasNext();) {
      Group grp = iterator.next();
      List<String> qIdList = new ArrayList<>();
      for (Iterator<Question> itr = grp.getQuestions().iterator(); itr.hasNext();) {
        Question q = itr.next();
        qIdList.add(q.getId());
      }
      links.put(grp.getId(), qIdList);
    }

    return links;
  }

  /**
   * Gives per group the ids in the same flattened shape as fetchAbsoluteQuestionListForChildIds: a
   * multipart id then its child ids, a boolean parent id only when forLinks is TRUE, then each
   * option id. It reads multipart children, so it must run before those children are detached.
   */
  public static Map<String, List<String>> fetchGroupToAbsoluteQuestionLinks(Questionnaire questionnaire,
      Boolean forLinks) {
    Map<String, List<String>> linksMap = new LinkedHashMap<>();

    for (Iterator<Group> iterator = questionnaire.getGroups().iterator(); iterator.hasNext();) {
      Group grp = iterator.next();
      List<String> qIds = new ArrayList<>();
      for (Iterator<Question> itr = grp.getQuestions().iterator(); itr.hasNext();) {
        Question q = itr.next();
        if ("MULTIPART_QUESTION".equals(q.getQuestionType())) {
          qIds.add(q.getId());
          List<Question> questions = q.getQuestions();
          for (int i = 0; i < questions.size(); i++) {
            Question nq = questions.get(i);
            qIds.add(nq.getId());
          }
        }
        else if ("SINGLE_SELECT".equals(q.getQuestionType()) || "BOOLEAN".equals(q.getQuestionType())) {
          if (Boolean.TRUE.equals(forLinks)) {
            qIds.add(q.getId());
          }
          else if (!Boolean.TRUE.equals(forLinks)) {
            if ("SINGLE_SELECT".equals(q.getQuestionType())) {
              qIds.add(q.getId());
            }
          }
          List<Option> options = q.getOptions();
          for (int i = 0; i < options.size(); i++) {
            Option o = options.get(i);
            qIds.add(o.getId());
          }
        }
        else {
          qIds.add(q.getId());
        }
      }
      linksMap.put(grp.getId(), qIds);
    }

    return linksMap;
  }

  public static Questionnaire createQuestionnaireUsingAbsoluteQuestions(Questionnaire questionnaire,
      List<String> questionids, Boolean forLinks, Map<String, String> linksMap, Map<String, String> tOptionsMap,
      Map<String, Map<String, String>> booleansMap) {
    // Computed first because fetchAbsoluteQuestionList below empties the multipart wrappers' child
    // lists, which this step reads.
    Map<String, List<String>> links = fetchGroupToAbsoluteQuestionLinks(questionnaire, forLinks);

    List<Question> aquestions =
      ExachkUIHelper.fetchAbsoluteQuestionList(questionnaire, questionids, linksMap, tOptionsMap, booleansMap);

    Questionnaire nquestionnaire = new Questionnaire();
    List<Group> groups = new ArrayList<>();

    for (Iterator<Group> iterator = questionnaire.getGroups().iterator(); iterator.hasNext();) {
      Group grp = iterator.next();
      List<String> link = links.get(grp.getId());
      // Reduces the group's ids to those in questionids, in questionids' order; the matching
      // questions then replace the group's own list.
      link = createOrderedQuestionIdsList(link, questionids);
      List<Question> questions = fetchQuestionsFromListOfIds(aquestions, link);
      // The original Group objects are changed and reused in the new questionnaire; only groups
      // are set on it, so its model and type fields stay unset.
      grp.setQuestions(questions);
      groups.add(grp);
    }

    nquestionnaire.setGroups(groups);

    return nquestionnaire;
  }

  /**
   * Searches only questions listed directly in groups and returns the first match; qid must be
   * non-null.
   */
  public static Question searchQuestion(Questionnaire questionnaire, String qid) {
    for (Iterator<Group> iterator = questionnaire.getGroups().iterator(); iterator.hasNext();) {
      Group grp = iterator.next();
      for (Iterator<Question> itr = grp.getQuestions().iterator(); itr.hasNext();) {
        Question qn = itr.next();
        if (qid.equals(qn.getId())) {
          return qn;
        }
      }
    }
    return null;
  }

  public static List<Question> createQuestionnaireUsingAbsoluteQuestionsForChildIds(Questionnaire questionnaire,
      List<String> questionids, Boolean forLinks) {

    fetchGroupToAbsoluteQuestionLinks(questionnaire, forLinks);

    return fetchAbsoluteQuestionListForChildIds(questionnaire, questionids, forLinks);
  }

  /**
   * Keeps questionids' order; each id takes its first matching question and ids without one are
   * skipped.
   */
  private static List<Question> fetchQuestionsFromListOfIds(List<Question> questions, List<String> questionids) {
    List<Question> nquestions = new ArrayList<>();
    for (int i = 0; i < questionids.size(); i++) {
      String qid = questionids.get(i);
      Question q = ExachkUIHelper.fetchQuestionById(questions, qid);
      if (q != null) {
        nquestions.add(q);
      }
    }
    return nquestions;
  }

  /**
   * Null entries are passed over; qid must be non-null.
   */
  private static Question fetchQuestionById(List<Question> questions, String qid) {
    for (int i = 0; i < questions.size(); i++) {
      Question q = questions.get(i);
      if (q != null) {
        if (qid.equals(q.getId())) {
          return q;
        }
      }
    }
    return null;
  }

  public static void printQuestionnaire(Questionnaire questionnaire, String place) {
    int i = place.charAt(1);
    for (Iterator<Group> iterator = questionnaire.getGroups().iterator(); iterator.hasNext();) {
      Group grp = iterator.next();

      List<Question> qlist = grp.getQuestions();

      for (i = 0; i < qlist.size(); i++) {
        Question q = qlist.get(i);

        if ("MULTIPART_QUESTION".equals(q.getQuestionType()) || "SECRET".equals(q.getQuestionType())) {

        }
      }
    }
  }

  /**
   * Marks the component with this id as a partial target of the current request so it is redrawn;
   * nothing happens when no component has that id.
   */
  public static void addPPR(String id) {
    UIComponent component = findComponentInRoot(id);
    if (component != null) {
      RequestContext.getCurrentInstance().addPartialTarget(component);
    }
  }

  /**
   * Returns null when no FacesContext is active, such as outside a JSF request.
   */
  public static UIComponent findComponentInRoot(String id) {
    UIComponent component = null;
    FacesContext facesContext = FacesContext.getCurrentInstance();
    if (facesContext != null) {
      UIComponent root = facesContext.getViewRoot();
      component = findComponent(root, id);
    }
    return component;
  }

  /**
   * Depth-first search over facets and children, comparing plain component ids (not client ids);
   * the first match in traversal order is returned, so duplicate ids in different naming
   * containers resolve to the earliest one.
   */
  public static UIComponent findComponent(UIComponent base, String id) {
    if (id.equals(base.getId())) {
      return base;
    }
    UIComponent children = null;
    UIComponent result = null;
    Iterator childrens = base.getFacetsAndChildren();
    while (childrens.hasNext() && result == null) {
      children = (UIComponent)childrens.next();
      if (id.equals(children.getId())) {
        result = children;
        break;
      }
      result = findComponent(children, id);
      if (result != null) {
        break;
      }
    }
    return result;
  }

  /**
   * str must be non-null. Each newline becomes a space before the ends are trimmed: "
   * Check\nnodes \n" becomes "Check nodes".
   */
  public static String trim(String str) {
    String x = str;

    if (x.contains("\n")) {
      x = x.replaceAll("\n", " ");
    }
    x = x.trim();

    return x;
  }

}
