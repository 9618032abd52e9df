/*
 * Wraps a domain service that turns a nested Questionnaire into flat forms: a flattened
 * Questionnaire, a list of question ids, or maps from question ids to the ids linked under them.
 * Each method makes a new ProcessExachkConfigDomainService, so no state is kept between calls.
 * Both map methods share one pipeline: flatten to ids, rebuild the matching Question list through
 * ExachkUIHelper, then build either a nested or a direct-only link map.
 */
package oracle.sysman.orhc.intg.ui.service;

import java.util.List;
import java.util.Map;

import oracle.sysman.orachk.entity.Question;
import oracle.sysman.orachk.entity.Questionnaire;
import oracle.sysman.orhc.intg.ui.service.domain.ProcessExachkConfigDomainService;
import oracle.sysman.orhc.intg.ui.utils.ExachkUIHelper;

public class ExachkConfigUIServices {
	public Questionnaire createFlattenedQuestionFromQuestionnaire(Questionnaire questionnaire,
			Map<String, List<String>> singleSelectMap) {
    	ProcessExachkConfigDomainService domainService = new ProcessExachkConfigDomainService();
    	return domainService.flattenQuestionnaire(questionnaire, singleSelectMap); 
    }
	
	public List<String> createFlattenedQuestionIdsFromQuestionnaire(Questionnaire questionnaire,Boolean forLinks) {
    	ProcessExachkConfigDomainService domainService = new ProcessExachkConfigDomainService();
    	return domainService.flattenQuestionnaireToIds(questionnaire, forLinks); 
    }
	
	public Map<String,List<String>> createFlattenedChildQuestionIdsFromQuestionnaire(Questionnaire questionnaire,Boolean forLinks) {
    	ProcessExachkConfigDomainService domainService = new ProcessExachkConfigDomainService();
    	// The id list comes from the same flattening that the public id method returns. forLinks
    	// is passed to both this call and the helper, so the ids and the rebuilt questions come
    	// from the same selection.
    	List<String> listOfQuestionIds = createFlattenedQuestionIdsFromQuestionnaire(questionnaire, forLinks);
    	List<Question> questions = ExachkUIHelper.createQuestionnaireUsingAbsoluteQuestionsForChildIds(questionnaire, listOfQuestionIds, forLinks);
    	return domainService.generateNestedQuestionsLinkMap(questions); 
    }
	
	public Map<String,List<String>> createFlattenedDirectChildQuestionIdsFromQuestionnaire(Questionnaire questionnaire,Boolean forLinks) {
    	ProcessExachkConfigDomainService domainService = new ProcessExachkConfigDomainService();
    	// This repeats the pipeline of the nested variant step for step. Only the final map
    	// builder differs.
    	List<String> listOfQuestionIds = createFlattenedQuestionIdsFromQuestionnaire(questionnaire, forLinks);
    	List<Question> questions = ExachkUIHelper.createQuestionnaireUsingAbsoluteQuestionsForChildIds(questionnaire, listOfQuestionIds, forLinks);
    	// Only direct children are retrieved below
    	return domainService.generateDirectQuestionsLinkMap(questions); 
    }


}
