/*
 * Reshapes a parsed questionnaire for display and builds id lists and link maps that tie select or
 * boolean options to the questions they open. fsetConstructsForQuestionare first normalizes every
 * question in place: text, outcome, the rendered flag, comma-joined child ids in qids, and
 * filtered options. It also records single-select options into the caller's map.
 * flattenQuestionnaire runs that step and then lays out each parent question with its
 * option-linked descendants, depth first, inside its group. The id and link methods follow
 * option.getQid() through ExachkConfigXmlUnMarshaller.fetchQuestionUsingId and read the qids
 * strings written during normalization.
 */
package oracle.sysman.orhc.intg.ui.service.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.orachk.entity.Group;
import oracle.sysman.orachk.entity.Option;
import oracle.sysman.orachk.entity.Question;
import oracle.sysman.orachk.entity.Questionnaire;
import oracle.sysman.orachk.entity.Text;
import oracle.sysman.orhc.intg.ui.utils.ExachkUIHelper;
import oracle.sysman.orhc.intg.ui.xml.service.ExachkConfigXmlUnMarshaller;

public class ProcessExachkConfigDomainService {	

	/**
	 * Only parent questions (isParent "T") stay at group level, each followed directly by the
	 * descendants its options link to, depth first; non-parent questions appear only when reached
	 * through such a link. Example: parent boolean P whose option links to C, whose option links
	 * to D, yields P (index 0), C (1), D (2). The returned Questionnaire carries only the groups,
	 * not esModel or esType.
	 */
	public Questionnaire flattenQuestionnaire(Questionnaire questionnaire,Map<String,List<String>> singleSelectMap) {
		// With forOutcome FALSE, terminal options are removed before the nested walk below follows
		// option links.
		Questionnaire nquestionnaire=fsetConstructsForQuestionare(questionnaire,Boolean.FALSE,singleSelectMap);
		List<Group> fgroupz=new ArrayList<Group>();
		for (Iterator<Group> iterator = nquestionnaire.getGroups().iterator(); iterator.hasNext();) {
			List<Question> fquestionz=new ArrayList<Question>();
			Group grp = iterator.next();
			List<Question> qlist=grp.getQuestions();
			for(int i=0;i<qlist.size();i++){
				Question q=qlist.get(i);
				if("T".equals(q.getIsParent())){
					Integer index=0;
					q.setIndex(index);
					// Types other than single-select and boolean have no option links to follow,
					// so they are added alone.
					if(!("SINGLE_SELECT".equals(q.getQuestionType()) || "BOOLEAN".equals(q.getQuestionType()))){						
						fquestionz.add(q);
					}else{
						Boolean hasChildren=ExachkUIHelper.checkIfNestedQuestionExists(q);
						q.setHasChildren(hasChildren);
						fquestionz.add(q);
						List<Question> nquestions=new ArrayList<Question>();
						// Passing index 0 makes direct children index 1; the recursion fills and
						// returns the same list, so it is not null here.
						nquestions=flattenQuestions(nquestions,q,nquestionnaire,index);
						if(null!=nquestions){
							fquestionz.addAll(nquestions);
						}
					}
				}

			}
			// The group object is reused, so its question list in the normalized questionnaire is
			// replaced as well.
			grp.setQuestions(fquestionz);
			fgroupz.add(grp);
		}
		nquestionnaire=new Questionnaire();
		nquestionnaire.setGroups(fgroupz);
		return nquestionnaire;
	}

	/**
	 * Resets each question's outcome to an empty string, sets rendered only for parent questions
	 * and replaces the text with ExachkUIHelper.fetchQueryText. forOutcome TRUE keeps only
	 * terminal ("Y") boolean options and every single-select option; FALSE keeps only non-terminal
	 * options of both. The new Questionnaire copies esModel and esType but holds the same, now
	 * changed, group objects.
	 */
	public Questionnaire fsetConstructsForQuestionare(Questionnaire questionnaire,Boolean forOutcome,Map<String,List<String>> singleSelectMap) {
		List<Group> fgroupz=new ArrayList<Group>();
		for (Iterator<Group> iterator = questionnaire.getGroups().iterator(); iterator.hasNext();) {
			List<Question> fquestionz=new ArrayList<Question>();
			Group grp = iterator.next();
			List<Question> qlist=grp.getQuestions();
			for(int i=0;i<qlist.size();i++){
				Question q=qlist.get(i); 	
				q.setRendered("T".equals(q.getIsParent())?Boolean.TRUE:Boolean.FALSE);					
				String tText=ExachkUIHelper.fetchQueryText(q);
				Text text = new Text(tText);
				// For outcome use, text is replaced only where there is no tokenized text, and the
				// old nls_id is carried over; otherwise the new Text gets no nls_id.
				if(Boolean.TRUE.equals(forOutcome)){
					if(q.getTokenizedText()==null){
						text.setNls_id(q.getText().getNls_id());
						q.setText(text);
					}
				}else{
					q.setText(text);
				}
				q.setOutcome("");
				if("MULTIPART_QUESTION".equals(q.getQuestionType())){
					List<Question> questions=q.getQuestions();
					List<Question> nql=new ArrayList<Question>();
					for(int j=0;j<questions.size();j++){	
						Question qn=questions.get(j);
						// qids is read back and appended on each pass, so children a and b give
						// "a," then "a,b"; a qids value set before this call stays as a prefix.
						String qids=(q.getQids()==null?"":q.getQids());
						if(j==(questions.size()-1)){
							qids=qids+qn.getId();
						}else{
							qids=qids+qn.getId()+",";
						}
						q.setQids(qids);	
						// The parent's isSecret is overwritten on every pass, so it ends up
						// matching the last child.
						q.setIsSecret("SECRET".equals(qn.getQuestionType())?Boolean.TRUE:Boolean.FALSE);
						qn.setPid(q.getId());
						qn.setRendered("T".equals(q.getIsParent())?Boolean.TRUE:Boolean.FALSE);	
						qn.setIsSecret("SECRET".equals(qn.getQuestionType())?Boolean.TRUE:Boolean.FALSE);
						// Each child's secret flag is taken from its own type before that type is
						// overwritten with MULTIPART_QUESTION.
						qn.setQuestionType("MULTIPART_QUESTION");
						qn.setOutcome("");
						nql.add(qn);	
					}
					q.setQuestions(nql);
					fquestionz.add(q);
				}else if("BOOLEAN".equals(q.getQuestionType())){
					List<Option> options=q.getOptions();
					List<Option> optionz=new ArrayList<Option>();
					for(int j=0;j<options.size();j++){
						Option option=options.get(j);
						String qids=(q.getQids()==null?"":q.getQids());
						if(j==(options.size()-1)){
							qids=qids+option.getId();
						}else{
							qids=qids+option.getId()+",";
						}
						q.setQids(qids);	
						String otext = option.getText().getText();
						Text oText = new Text(otext);
						oText.setNls_id(option.getText().getNls_id());
						// Matching is case-insensitive; outcome use gets "True"/"False", form use
						// "true"/"false", and the replacement Text has no nls_id.
						if("true".equalsIgnoreCase(otext)){
							if(Boolean.TRUE.equals(forOutcome)){
								option.setText(new Text("True"));
							}else{
								option.setText(new Text("true"));
							}
						}else if("false".equalsIgnoreCase(otext)){
							if(Boolean.TRUE.equals(forOutcome)){
								option.setText(new Text("False"));
							}else{
								option.setText(new Text("false"));
							}
						}
						// Terminal with TRUE is kept, terminal with FALSE dropped, non-terminal
						// with TRUE dropped, non-terminal with FALSE kept.
						if("Y".equals(option.getIsTerminal())||Boolean.TRUE.equals(forOutcome)){
							if("Y".equals(option.getIsTerminal())&&Boolean.TRUE.equals(forOutcome)){
								optionz.add(option);
							}
						}else{
							optionz.add(option);
						}
					}
					q.setOptions(optionz);	
					fquestionz.add(q);
				}else if("SINGLE_SELECT".equals(q.getQuestionType())){
					List<Option> options=q.getOptions();
					List<Option> optionz=new ArrayList<Option>();
					for(int j=0;j<options.size();j++){	
						Option option=options.get(j);
						String qids=(q.getQids()==null?"":q.getQids());
						if(j==(options.size()-1)){
							qids=qids+option.getId();
						}else{
							qids=qids+option.getId()+",";
						}
						q.setQids(qids);	
						if(!"Y".equals(option.getIsTerminal())){	
							option.setPid(q.getId());
							option.setRendered("T".equals(q.getIsParent())?Boolean.TRUE:Boolean.FALSE);
							// Marks the option whose id equals the question's defaultId; getId()
							// must not be null here.
							option.setDefaultOption(option.getId().equals(q.getDefaultId())?true:false);
							optionz.add(option);
						}else if("Y".equals(option.getIsTerminal())&&Boolean.TRUE.equals(forOutcome)){
							optionz.add(option);
						}
					}
					q.setOptions(optionz);	
					// Only the options that passed the filter above reach the map.
					ExachkUIHelper.createMapOfSingleSelects(optionz,singleSelectMap);
					fquestionz.add(q);
				}else{
					fquestionz.add(q);
				}
			}
			grp.setQuestions(fquestionz);
			fgroupz.add(grp);
		}
		Questionnaire nquestionnaire=new Questionnaire();
		nquestionnaire.setEsModel(questionnaire.getEsModel());
		nquestionnaire.setEsType(questionnaire.getEsType());
		nquestionnaire.setGroups(fgroupz);
		return nquestionnaire;
	}


	/**
	 * Appends every question linked from an option of q, each followed by its own linked
	 * questions, and returns the same list. index is a local Integer, so raising it affects only
	 * this call and its recursion, giving the depth below the top parent.
	 */
	private List<Question> flattenQuestions(List<Question> nquestions,Question q, Questionnaire questionnaire, Integer index) {
		index=(index)+1;
		if("SINGLE_SELECT".equals(q.getQuestionType())||"BOOLEAN".equals(q.getQuestionType())){
			List<Option> options=q.getOptions();
			for (Iterator<Option> ix = options.iterator(); ix.hasNext(); ) {
				Option option=ix.next();
				if(null!=option.getQid()){
					Question qx=ExachkConfigXmlUnMarshaller.fetchQuestionUsingId(questionnaire,option.getQid());	
					String outcome = ExachkUIHelper.fetchDefaultOutcome(q);
					// A linked question is tied to a boolean option only when q is a top-level
					// boolean whose default outcome is "True" and this option's text is "true";
					// the option id then becomes its pid.
					if("BOOLEAN".equals(q.getQuestionType()) && (Boolean.valueOf("True".equalsIgnoreCase(outcome))) && (Boolean.valueOf("T".equals(q.getIsParent()))) && (Boolean.valueOf("true".equalsIgnoreCase(ExachkUIHelper.fetchQueryText(option))))){
						qx.setIsParentBoolean(Boolean.TRUE);
						qx.setPid(option.getId());
					}
					qx.setIndex(index);
					nquestions.add(qx);
					nquestions=flattenQuestions(nquestions,qx,questionnaire,index);

				}
			}	
		}
		return nquestions;
	}

	/**
	 * Collects ids across all groups from parent questions only: multipart ids followed by their
	 * sub-question ids, and for selects and booleans the option and linked ids from
	 * flattenQuestionsToIds. A single-select's own id is always included, a boolean's only when
	 * forLinks is TRUE. Example with forLinks FALSE: boolean B with options O1 (linking to text
	 * question T) and O2 gives [O1, T, O2].
	 */
	public List<String> flattenQuestionnaireToIds(Questionnaire questionnaire,Boolean forLinks) {
		List<String> allquestionz=new ArrayList<String>();
		for (Iterator<Group> iterator = questionnaire.getGroups().iterator(); iterator.hasNext();) {
			List<String> fquestionz=new ArrayList<String>();
			Group grp = iterator.next();
			for (Iterator<Question> itr = grp.getQuestions().iterator(); itr.hasNext();) {
				Question q=itr.next();
				if("T".equals(q.getIsParent())){					
					if("MULTIPART_QUESTION".equals(q.getQuestionType())){
						fquestionz.add(q.getId());
						List<Question> questions=q.getQuestions();
						for(int i=0;i<questions.size();i++){
							Question nq=questions.get(i);
							fquestionz.add(nq.getId());
						}
						continue;
					}else if(!("SINGLE_SELECT".equals(q.getQuestionType()) || "BOOLEAN".equals(q.getQuestionType()))){	
						fquestionz.add(q.getId());	
						continue;
					}
					if(Boolean.TRUE.equals(forLinks)){
						fquestionz.add(q.getId());
					}else{
						if(!Boolean.TRUE.equals(forLinks) && "SINGLE_SELECT".equals(q.getQuestionType())){
							fquestionz.add(q.getId());
						}
					}
					List<String> nquestions=new ArrayList<String>();
					nquestions=flattenQuestionsToIds(nquestions,q,questionnaire);
					if(null!=nquestions){
						fquestionz.addAll(nquestions);
					}
				}
			}
			allquestionz.addAll(fquestionz);
		}
		return allquestionz;
	}

	/**
	 * Each option id is followed by the linked question's id, or by the multipart id and its
	 * sub-question ids, and then by that question's own descendants.
	 */
	private List<String> flattenQuestionsToIds(List<String> nquestions,Question q, Questionnaire questionnaire) {
		if("SINGLE_SELECT".equals(q.getQuestionType()) || "BOOLEAN".equals(q.getQuestionType())){
			List<Option> options=q.getOptions();
			if(options!=null)
			for (Iterator<Option> ix = options.iterator(); ix.hasNext(); ) {
				Option option=ix.next();
				nquestions.add(option.getId());
				if(null!=option.getQid()){
					Question qx=ExachkConfigXmlUnMarshaller.fetchQuestionUsingId(questionnaire,option.getQid());
					if("MULTIPART_QUESTION".equals(qx.getQuestionType())){
						nquestions.add(qx.getId());
						List<Question> questions=qx.getQuestions();
						for(int i=0;i<questions.size();i++){
							Question nq=questions.get(i);
							nquestions.add(nq.getId());
						}
					}else{
						nquestions.add(qx.getId());
					}
					nquestions=flattenQuestionsToIds(nquestions,qx,questionnaire);
				}
			}	
		}
		return nquestions;
	}

	/**
	 * Maps each linking option id to the ids reachable from it, for select and boolean questions
	 * that have nested questions and are not themselves options. Linked questions are looked up in
	 * the flat questions list, so they must be in it. Entries follow encounter order, and a
	 * repeated option id keeps the last list.
	 */
	public Map<String, List<String>> generateNestedQuestionsLinkMap(List<Question> questions) {
		Map<String,List<String>> childrenMap=new LinkedHashMap<String,List<String>>();
		for(int i=0;i<questions.size();i++){
			Question q=questions.get(i);
			if(q!=null && ("SINGLE_SELECT".equals(q.getQuestionType()) || "BOOLEAN".equals(q.getQuestionType())) 
					&& !Boolean.TRUE.equals(q.getIsOption())){
					if(ExachkUIHelper.checkIfNestedQuestionExists(q)){
					List<Option> options = q.getOptions();
					if(options!=null)
					for(int j=0;j<options.size();j++){
						Option option=options.get(j);			
						if(null!=option.getQid()){
							List<String> nquestions=new ArrayList<String>();
							Question qx=ExachkConfigXmlUnMarshaller.fetchQuestionUsingId(questions,option.getQid());	
							if(qx!=null){
								nquestions=fetchNestedQuestionsLinks(nquestions,qx,questions);
							}
							// nquestions stays empty when the linked id is not found in the list,
							// so no entry is made.
							if(nquestions.size()>0)
								childrenMap.put(option.getId(), nquestions);
						}
					}	
				}
			}	
		}
		return childrenMap;
	}
	private List<String> fetchNestedQuestionsLinks(List<String> nquestions, Question q, List<Question> questions) {
		// A non-parent SINGLE_SELECT with no nested questions gets its id added here, so the else
		// branch below adds it only when it is not there yet.
		if("SINGLE_SELECT".equals(q.getQuestionType()) && (!"T".equals(q.getIsParent()))){
			nquestions.add(q.getId());
		}
		// A select or boolean with nested questions contributes its option ids, each followed by
		// what its linked question adds, but not its own id beyond the case above.
		if("SINGLE_SELECT".equals(q.getQuestionType()) || "BOOLEAN".equals(q.getQuestionType())){
			if(ExachkUIHelper.checkIfNestedQuestionExists(q)){
				List<Option> options = q.getOptions();
				if(options!=null)
				for(int j=0;j<options.size();j++){
					Option option=options.get(j);
					nquestions.add(option.getId());				
					if(null!=option.getQid()){
						Question qx=ExachkConfigXmlUnMarshaller.fetchQuestionUsingId(questions,option.getQid());
						if(qx!=null){
							nquestions=fetchNestedQuestionsLinks(nquestions,qx,questions);
						}
					}	
				}
			}else if(!nquestions.contains(q.getId())){
				nquestions.add(q.getId());
			}
		}else if("MULTIPART_QUESTION".equals(q.getQuestionType())){
			nquestions.add(q.getId());
			// qids is the joined sub-question id string written during normalization; its tokens
			// follow the multipart id.
			if(q.getQids()!=null && !"".equals(q.getQids())){
				List<String> qList=ExachkUIHelper.fetchListOfTokensFromAString(q.getQids());
				nquestions.addAll(qList);
			}

		}else{
			nquestions.add(q.getId());
		}
		return nquestions;
	}


	/**
	 * Chooses questions and keys the map as generateNestedQuestionsLinkMap does, but expands each
	 * linked question only one step. A single-select adds its options from
	 * ExachkUIHelper.fetchOptionsForQuestion, and a boolean follows one option chain through
	 * fetchLinksForBooleans.
	 */
	public Map<String, List<String>> generateDirectQuestionsLinkMap(List<Question> questions) {
		Map<String,List<String>> childrenMap=new LinkedHashMap<String,List<String>>();
		for(int i=0;i<questions.size();i++){
			Question q=questions.get(i);
			if(q!=null && ("SINGLE_SELECT".equals(q.getQuestionType()) || "BOOLEAN".equals(q.getQuestionType())) 
					&& !Boolean.TRUE.equals(q.getIsOption())){
					if(ExachkUIHelper.checkIfNestedQuestionExists(q)){
					List<Option> options = q.getOptions();
					if(options!=null)
					for(int j=0;j<options.size();j++){
						Option option=options.get(j);			
						if(null!=option.getQid()){
							// A LinkedHashSet drops repeated ids while keeping first-seen order,
							// then is copied to a list.
							Set<String> nquestions=new LinkedHashSet<String>();
							Question qx=ExachkConfigXmlUnMarshaller.fetchQuestionUsingId(questions,option.getQid());
							if(qx!=null){
								nquestions=fetchDirectQuestionsLinks(nquestions,qx,questions);
							}
							if(nquestions.size()>0)
								childrenMap.put(option.getId(), new ArrayList<String>(nquestions));
						}
					}	
				}
			}	
		}
		return childrenMap;
	}
	/**
	 * A select or boolean with no nested questions stands for itself by id; a multipart question
	 * adds its id and sub-question ids.
	 */
	private Set<String> fetchDirectQuestionsLinks(Set<String> nquestions, Question q, List<Question> questions) {
		String questionType = q.getQuestionType();
		if("SINGLE_SELECT".equals(questionType) || "BOOLEAN".equals(questionType)){
			if(ExachkUIHelper.checkIfNestedQuestionExists(q)){
				if("SINGLE_SELECT".equals(questionType)){
					nquestions.addAll(ExachkUIHelper.fetchOptionsForQuestion(q));	
				}else if("BOOLEAN".equals(questionType)){
					nquestions=fetchLinksForBooleans(nquestions,q,questions);
				}
			}else{
				nquestions.add(q.getId());
			}

		}else if("MULTIPART_QUESTION".equals(questionType)){
			nquestions.add(q.getId());
			if(q.getQids()!=null && !"".equals(q.getQids())){
				List<String> qList=ExachkUIHelper.fetchListOfTokensFromAString(q.getQids());
				nquestions.addAll(qList);
			}

		}else{
			nquestions.add(q.getId());
		}
		return nquestions;
	}

	/**
	 * Follows the one option that ExachkUIHelper.fetchAppropriateOption returns, adding its id and
	 * moving on to the question it links to while nested questions exist. A linked single-select
	 * adds its option ids, a multipart its id and sub-ids, other types their id. A linked boolean
	 * adds its chosen option id rather than its own id.
	 */
	private Set<String> fetchLinksForBooleans(Set<String> nquestions, Question q, List<Question> questions) {
		String questionType = q.getQuestionType();
		if("BOOLEAN".equals(questionType)){
			Option option = ExachkUIHelper.fetchAppropriateOption(q);
			if(option!=null){
				nquestions.add(option.getId());
				if(ExachkUIHelper.checkIfNestedQuestionExists(q)){
					Question qx=ExachkConfigXmlUnMarshaller.fetchQuestionUsingId(questions,option.getQid());
					// Adding the same id again has no effect because nquestions is a set.
					nquestions.add(option.getId());
					if(qx!=null){
						// The result is not reassigned because the call adds to this same set.
						fetchLinksForBooleans(nquestions,qx,questions);
					}
				}
			}	
		}else if("SINGLE_SELECT".equals(questionType)){
			nquestions.addAll(ExachkUIHelper.fetchOptionsForQuestion(q));	
		}else if("MULTIPART_QUESTION".equals(questionType)){
			nquestions.add(q.getId());
			if(q.getQids()!=null && !"".equals(q.getQids())){
				List<String> qList=ExachkUIHelper.fetchListOfTokensFromAString(q.getQids());
				nquestions.addAll(qList);
			}
		}else{
			nquestions.add(q.getId());
		}
		return nquestions;
	}


}
