/*
 * Converts orachk Questionnaire objects to ADF components and back. generateAbsComponent builds
 * one component per Question and derives its visibility, value and options.
 * toggleFieldDisplayByMapping rebuilds the panels under a root component, changing the visibility
 * of questions linked to a select's options. On submit, unmapFormComponentsToComponentsList reads
 * component values into an id-to-outcome map, and unmapFormComponentsToProbeXml writes that map
 * back into the questionnaire in place. Component lookups use TEMPLATE_ID from IExachkUIAdapter.
 */
package oracle.sysman.orhc.intg.ui.service.adapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.input.RichSelectItem;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.sysman.orachk.entity.Group;
import oracle.sysman.orachk.entity.Option;
import oracle.sysman.orachk.entity.Question;
import oracle.sysman.orachk.entity.Questionnaire;
import oracle.sysman.orhc.intg.ui.utils.ComponentBuilder;
import oracle.sysman.orhc.intg.ui.utils.ExachkUIHelper;
import oracle.sysman.orhc.intg.ui.xml.service.ExachkConfigXmlUnMarshaller;

/**
 * This class is the adapter between orachk xml data model (POJO classes) &
 * Component UI model (displayable in JSF UI).
 */
public class ExachkUIAdapterImpl implements IExachkUIAdapter{
	private static UIComponent generateAbsComponent(Question q,Questionnaire questionnaire){
        // Visibility starts from isParent being "T". The type branches below overwrite it for
        // SINGLE_SELECT, BOOLEAN and MULTIPART_QUESTION. So a SINGLE_SELECT with isParent "T" but
        // rendered null still ends up with visible FALSE.
        Boolean visible = "T".equals(q.getIsParent());
        Boolean hasChildQuestion = Boolean.FALSE;
        Boolean isSecret = Boolean.FALSE;
        String id = q.getId();
        String queryText = ExachkUIHelper.fetchQueryText(q);
        String value = q.getDefaultId(); // The default value is the id
        String context = null;
        String questionType = q.getQuestionType();
        String pid = q.getPid();
        Integer index = q.getIndex();
        Map<String,String> options = null;
        List<RichSelectItem> uiSelectItems = null;
        Boolean wrapper = Boolean.FALSE;
        // A question under a rendered BOOLEAN parent with isParent "T" is forced visible. Because
        // of the later overrides, this lasts only for types other than SINGLE_SELECT, BOOLEAN and
        // MULTIPART_QUESTION.
        if(q.getPid() != null){
        	Question pq = ExachkUIHelper.searchQuestion(questionnaire,q.getPid());
        	if(pq != null && "BOOLEAN".equals(pq.getQuestionType()) && "T".equals(pq.getIsParent()) && Boolean.TRUE.equals(pq.getRendered())){
        		// Set Parent Question Visibility as True so that options retain there sibling display feature
        		visible = Boolean.TRUE;
        	}
        }
        // Context text is read only when both the context and its text element exist; otherwise it
        // stays null.
        if(null != q.getContext() && null != q.getContext().getText()){
        	context = q.getContext().getText().getText();
        }
        if("SINGLE_SELECT".equals(questionType)  || "BOOLEAN".equals(questionType)){
        	hasChildQuestion = q.getCid() != null ? Boolean.TRUE : Boolean.FALSE; // If child exists then there is a need to act (decision make on OnchangeLstnr on UI Comp. Select Item)
        	// Single Select , if not rendered on the screen ,should be added with style display none
        	visible = Boolean.TRUE.equals(q.getRendered()) ? Boolean.TRUE : Boolean.FALSE;
        	wrapper =  Boolean.TRUE.equals(q.getIsWrapper()) ? Boolean.TRUE : Boolean.FALSE;	
        	if("BOOLEAN".equals(questionType)){
        		// BOOLEAN components take the stored outcome as their value instead of the default
        		// id.
        		value = q.getOutcome();
        	}
        }
        if("MULTIPART_QUESTION".equals(questionType)){
        	// Multipart question if not rendered on the screen ,should be added with style display none
        	visible = Boolean.TRUE.equals(q.getRendered()) ? Boolean.TRUE : Boolean.FALSE;
        	wrapper =  Boolean.TRUE.equals(q.getIsWrapper()) ? Boolean.TRUE : Boolean.FALSE;
        	// Only non-wrapper multipart questions can be flagged secret; wrappers keep isSecret
        	// FALSE.
        	if(!wrapper){
        	    isSecret = Boolean.TRUE.equals(q.getIsSecret()) ? Boolean.TRUE : Boolean.FALSE;
        	}
        }
        if("MULTI_SELECT".equals(questionType)){
            // The LinkedHashMap keeps the option order for the select items and maps option id to
            // display text. A repeated option id keeps its first position but takes the last text.
            options = new LinkedHashMap<String, String>();
            List<Option> optionList = q.getOptions();
            for(int i = 0;i<optionList.size();i++){
                Option option = optionList.get(i);
                String text = ExachkUIHelper.fetchQueryText(option);
                options.put(option.getId(),text); 
            }
            uiSelectItems = ComponentBuilder.generateSelectItemsList(options);
            value = ExachkUIHelper.fetchDefaultOutcome(q);
        }
    
        return ComponentBuilder.createAbsUIComponent(questionType,id, queryText, value, context, uiSelectItems, hasChildQuestion, visible, wrapper, isSecret, index, pid);
    }
	
	
	/**
	 * Both the question for qid and its option list must be non-null. Each option's text is read
	 * before its qid is checked, so every option needs a text element, and selValue must be
	 * non-null. For each option that links to a question, the option whose text equals selValue
	 * sends Boolean.FALSE to its targets, and every other option sends Boolean.TRUE. Example:
	 * options "Yes"→Q2 and "No"→Q3 with selValue "Yes" give Q2 FALSE and Q3 TRUE.
	 */
	public static void toggleFieldDisplayByMapping(UIComponent root, Questionnaire questionnaire, String qid, String selValue) throws Exception{
    	Question q = ExachkConfigXmlUnMarshaller.fetchQuestionUsingId(questionnaire, qid);
        List<Option> options = q.getOptions();
        Iterator<Option> optionIterator = options.iterator();
        while(optionIterator.hasNext()){
        	Option option = optionIterator.next();
        	Question childQuestion = null;
        	if(null != option.getQid()){
        	    childQuestion = ExachkConfigXmlUnMarshaller.fetchQuestionUsingId(questionnaire, option.getQid());
        	}
            // For a multipart target, the nested question ids are toggled one by one rather than
            // the multipart id itself.
            if(null != childQuestion && "MULTIPART_QUESTION".equals(childQuestion.getQuestionType())){
            	// If Option has child multi part questions then ,checking one inside need to check all 
                Iterator<Question> questionIterator = childQuestion.getQuestions().iterator();
                while(questionIterator.hasNext()){
                	Question qx = questionIterator.next();
                	if(!selValue.equals(option.getText().getText()) && null != option.getQid()){
        	            toggleComponentDisplay(root, qx.getId() ,Boolean.TRUE); 
        	        }
        	
        	        if(selValue.equals(option.getText().getText()) && null != option.getQid()){
        	            toggleComponentDisplay(root, qx.getId() ,Boolean.FALSE);
        	        }
                }
            }else{
                if(!selValue.equals(option.getText().getText()) && null != option.getQid()){
                    toggleComponentDisplay(root, option.getQid() ,Boolean.TRUE); 
                }
    
                if(selValue.equals(option.getText().getText()) && null != option.getQid()){
                    toggleComponentDisplay(root, option.getQid() ,Boolean.FALSE);
                }
            }            
        }
    }


	/**
	 * Every direct child of root must be a RichPanelHeader, or the cast throws. Only the direct
	 * children of each panel are matched against cid, and every match is changed, not just the
	 * first. Each panel's children are copied to a new list first, so deleteChildComponents cannot
	 * disturb the loop. The panels are then re-added in their original order.
	 */
	private static UIComponent toggleComponentDisplay(UIComponent root, String cid, Boolean visible) {
        List<UIComponent> rootChildren = root.getChildren(); // All Child Groups
        List<UIComponent> newRootChildren = new ArrayList<UIComponent>();
        for (int i = 0; i < rootChildren.size(); i++) {
            UIComponent panel = rootChildren.get(i); // Group
            // Get Panel Children List
            RichPanelHeader headerPanel = (RichPanelHeader)panel;
            List<UIComponent> oldPanelChildren = new ArrayList<UIComponent>(headerPanel.getChildren());
            List<UIComponent> newPanelChildren = new ArrayList<UIComponent>();
            for (int j = 0; j < oldPanelChildren.size(); j++) {
                UIComponent child = oldPanelChildren.get(j); // Child Component inside a group
                // Check if component Id found
                if (cid.equals(child.getId())) {
                	child = ComponentBuilder.modifyComponentVisibility(child, visible);
                }
                // Add Child to panel children
                newPanelChildren.add(child);
            }
            // Delete Panel Children Components
            ComponentBuilder.deleteChildComponents(headerPanel);
            // Now Add NewChildList to Panel
            ComponentBuilder.addChildComponents(headerPanel, newPanelChildren);
            // Now add the panel to root 
            newRootChildren.add(panel);
        }
        // Now delete root children
        ComponentBuilder.deleteChildComponents(root);
        // Now Add New Children to Root
        ComponentBuilder.addChildComponents(root, newRootChildren);
        return root;
    }
	
	public static Map<String, String> unmapFormComponentsToComponentsList(List componentSet) {
        Map<String,String> outcomeMap = new LinkedHashMap<String,String>();// Use the LinkedHashMap which preserves the order...
        for(int i = 0;i<componentSet.size();i++){
            // The raw list must contain only String ids, or the cast fails.
            String componentId = (String)componentSet.get(i);
            UIComponent formComponent = ComponentBuilder.fetchComponentById(componentId,TEMPLATE_ID);
            // For the restored components , we are searching with a different Id so the _PGFL marker must be removed
            componentId = componentId.replace("_PGFL","");
            UIComponent outcomeComponent = ComponentBuilder.fetchComponentById(componentId, TEMPLATE_ID);
            ExachkUIHelper.fetchOutcomeForQuestion(formComponent,outcomeComponent, outcomeMap);
        }
        return outcomeMap;
    }
	/**
	 * Changes the given questionnaire and its questions in place. The group and question lists are
	 * rebuilt with the same objects in the same order. TEXT, SECRET and MULTI_SELECT questions
	 * take the mapped value directly, which becomes null when the map has no entry.
	 */
	public static Questionnaire unmapFormComponentsToProbeXml(Questionnaire questionnaire,Map<String,String> outcomeMap, Map<String,String> optionsMap) {
   	   List<Group> groupList = new ArrayList<Group>();
       Iterator groupIterator = questionnaire.getGroups().iterator();
       while(groupIterator.hasNext()){
           Group grp = (Group)groupIterator.next();
           // Iterate through questions of the group to pick outcomes
           List<Question> questionList = new ArrayList<Question>();
           Iterator<Question> questionIterator = grp.getQuestions().iterator();
           while(questionIterator.hasNext()){
               Question q = questionIterator.next();// Question ids are expected to be unique within a run
               String questionType = q.getQuestionType();
               if("TEXT".equals(questionType) || "SECRET".equals(questionType) || "MULTI_SELECT".equals(questionType)){
                   q.setOutcome(outcomeMap.get(q.getId()));
               }else if("BOOLEAN".equals(questionType)  && !Boolean.TRUE.equals(q.getIsOption())){
            	   // The first id from qids with a non-empty outcome decides the result. "true" or
            	   // "false" in any case becomes "True" or "False". Any other value leaves the
            	   // outcome unchanged but still ends the search. Example: ids [A,B] with A="" and
            	   // B="TRUE" give "True".
            	   List<String> ids = ExachkUIHelper.fetchListOfTokensFromAString(q.getQids());
            	   for(int i=0;i<ids.size();i++){
            		   String id = ids.get(i);
            		   if(outcomeMap.get(id) != null && !"".equals(outcomeMap.get(id))){
            			   if("true".equalsIgnoreCase(outcomeMap.get(id))){
            				   q.setOutcome("True");
            			   }else if("false".equalsIgnoreCase(outcomeMap.get(id))){
            				   q.setOutcome("False");
            			   }
            			   break;
            		   }
            	   }
               }else if("SINGLE_SELECT".equals(questionType) && !Boolean.TRUE.equals(q.getIsOption())){
             	   List<String> ids = ExachkUIHelper.fetchListOfTokensFromAString(q.getQids());
             	   List<Option> options = q.getOptions();
             	   for(int i=0;i<options.size();i++){
             		   Option opt = options.get(i);
             		   // Options with tokenized text have their plain text cleared before the
             		   // outcome is chosen.
             		   if(opt.getTokenizedText() != null){
             			  opt.setText(null);
             		   }
             	   }
             	   for(int i=0;i<ids.size();i++){
            		   String id = ids.get(i);
            		   if(outcomeMap.get(id) != null && !"".equals(outcomeMap.get(id))){
            			   // The outcome stored is the id itself, not the value mapped to it. So
            			   // the first qid with a non-empty value becomes the selected answer.
            			   q.setOutcome(id);
            			   break;
            		   }
            	   }           	   
               }else if("MULTIPART_QUESTION".equals(questionType)){
                   List<Question> questions = q.getQuestions();
                   List<Question> nestedQuestions = new ArrayList<Question>();
                   for(int i = 0;i<questions.size();i++){
                	   Question nestedQuestion = questions.get(i);
                	   // Nested parts are retyped as SECRET or TEXT from their isSecret flag,
                	   // whatever their previous type.
                	   if(Boolean.TRUE.equals(nestedQuestion.getIsSecret())){
                		   nestedQuestion.setQuestionType("SECRET");
                	   }else{
                		   nestedQuestion.setQuestionType("TEXT");
                	   }
                       // A nested part keeps its previous outcome when the map has no entry for
                       // it, unlike the top-level TEXT case.
                       if(outcomeMap.get(nestedQuestion.getId()) != null){
                           nestedQuestion.setOutcome(outcomeMap.get(nestedQuestion.getId()));
                       }
                       nestedQuestions.add(nestedQuestion);
                   }
                   q.setQuestions(nestedQuestions);
               }
               questionList.add(q);
           }
           grp.setQuestions(questionList);
           groupList.add(grp);
       }
       questionnaire.setGroups(groupList);
       return questionnaire;      
   }
	public static UIComponent mapAbsQuestionToUIComp(Question q, Questionnaire questionnaire) {
        // Public entry point to the private builder; it has no logic of its own.
        return ExachkUIAdapterImpl.generateAbsComponent(q,questionnaire);
    }
}
