/*
 * Builds ADF Faces rich components in code, and finds, shows, hides or sets them at runtime. Each
 * generate method creates one configured component and fills in fixed styles or defaults where an
 * argument is null. createAbsUIComponent combines these methods into one indented row whose
 * controls depend on a UIConstants type. Lookups go through fetchComponentById, which tries the
 * view root's own search first and then a depth-first walk below the component with id emT; the
 * toggle methods apply their change to whatever that returns. Every call works against the current
 * FacesContext, so these methods belong inside a JSF request.
 */
package oracle.sysman.orhc.intg.ui.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItems;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.input.RichSelectItem;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.component.rich.output.RichSpacer;
import oracle.adf.view.rich.context.AdfFacesContext;

public class ComponentBuilder {
    
    /**
     * These are fallback sizes. The label width goes to form layouts built with a null labelWidth,
     * the textbox style to input texts with a null contentStyle, and the dropdown style to
     * many-choice lists with a null contentStyle.
     */
    private static final String DEFAULT_LABEL_WIDTH = "316";
    private static final String DEFAULT_TEXTBOX_STYLE = "width:316px;";
    private static final String DEFAULT_DROPDOWN_STYLE = "width:287px;";
    
    /**
     * Sets the parent before adding the child to the parent's children, so the child's parent
     * pointer is in place as soon as it joins the list. The child ends up last among the children.
     */
    public static void addComponent(UIComponent parentComponent, UIComponent childComponent) {
        childComponent.setParent(parentComponent);
        parentComponent.getChildren().add(childComponent);
    }
    
    public static void deleteChildComponents(UIComponent parentComponent) {
        // Removes each child through the iterator itself, which is how a list can be emptied while
        // it is being iterated. An already empty parent is left as is.
        for (Iterator itr = parentComponent.getChildren().iterator(); itr.hasNext();) {
            itr.next();
            itr.remove();
        }        
    }
    
    /**
     * Appends the given components in list order after any existing children. Unlike addComponent,
     * it sets no parent itself.
     */
    public static void addChildComponents(UIComponent parentComponent, List<UIComponent> childComponentList) {
        for (Iterator<UIComponent> itr = childComponentList.iterator(); itr.hasNext();) {
            UIComponent uic=itr.next();
            parentComponent.getChildren().add(uic);
        }               
    }    
        
    /**
     * Changes visibility only for input texts, checkboxes, single choices and many choices; any
     * other component comes back untouched. The same instance is returned, so the call can be
     * chained.
     */
    public static UIComponent modifyComponentVisibility(UIComponent uic, Boolean isVisible) {
        if (uic instanceof RichInputText) {
            RichInputText ui = (RichInputText)uic;
            ui.setVisible(isVisible);
        } else if (uic instanceof RichSelectBooleanCheckbox) {
            RichSelectBooleanCheckbox ui = (RichSelectBooleanCheckbox)uic;
            ui.setVisible(isVisible);
        } else if (uic instanceof RichSelectOneChoice) {
            RichSelectOneChoice ui = (RichSelectOneChoice)uic;
            ui.setVisible(isVisible);
        } else if (uic instanceof RichSelectManyChoice) {
            RichSelectManyChoice ui = (RichSelectManyChoice)uic;
            ui.setVisible(isVisible);
        }
        return uic;    
    }
    
    public static RichPanelHeader generatePanelHeader(String id, String header) {
        RichPanelHeader uic = new RichPanelHeader();
        // Every header gets the same spacing: 15px above and none below.
        uic.setInlineStyle("margin-top:15px;margin-bottom:0px;");
        uic.setId(id);
        uic.setText(header);
        return uic;
    }
    
    public static RichPanelFormLayout generatePanelFormLayout(String id, String labelWidth, String inlineStyle) {
        RichPanelFormLayout uic = new RichPanelFormLayout();
        uic.setId(id);
        // A null labelWidth gives the default of 316. A null inlineStyle leaves the layout's own
        // style unset.
        if (null == labelWidth)
            uic.setLabelWidth(DEFAULT_LABEL_WIDTH);
        else
            uic.setLabelWidth(labelWidth);
        if (null != inlineStyle)
            uic.setInlineStyle(inlineStyle);
        return uic;
    }
    
    /**
     * Builds an input text that is always immediate, so its value is handled early in the JSF
     * lifecycle. A null secret or readOnly leaves the component's default. The content style
     * applied is contentStyle, or width:316px when that is null.
     */
    public static RichInputText generateInputText(String id, Boolean secret, String value, String label,
                                                  String tooltip, String contentStyle, Boolean readOnly) {
        RichInputText uic = new RichInputText();
        uic.setId(id);
        if (null != secret)
            uic.setSecret(secret);
        uic.setImmediate(Boolean.TRUE);
        uic.setValue(value);
        uic.setLabel(label);
        uic.setShortDesc(tooltip);
        uic.setContentStyle(contentStyle);
        if (null==contentStyle)
            uic.setContentStyle(ComponentBuilder.DEFAULT_TEXTBOX_STYLE);
        else
            uic.setContentStyle(contentStyle);
        if (null != readOnly)
            uic.setReadOnly(readOnly);
        return uic;
    }    
    
    /**
     * Builds a radio whose value changes call methodBinding. Radios given the same group name act
     * as one set in which picking one excludes the others. A null autoSubmit leaves the component
     * default.
     */
    public static RichSelectBooleanRadio generateSelectBooleanRadio(String id, String label, String tooltip,
                                                                    String group, MethodBinding methodBinding,
                                                                    Boolean autoSubmit) {
        RichSelectBooleanRadio uic = new RichSelectBooleanRadio();
        uic.setId(id);
        uic.setText(label);
        uic.setShortDesc(tooltip);
        uic.setGroup(group);
        uic.setValueChangeListener(methodBinding);
        if (null != autoSubmit)
            uic.setAutoSubmit(autoSubmit);
        return uic;
    }
    
    /**
     * Outputs value as read-only text. inlineStyle is applied only when it is not null.
     */
    public static RichOutputText generateOutputText(String id, String value, String inlineStyle) {
        RichOutputText uic = new RichOutputText();
        uic.setId(id);
        uic.setValue(value);
        if (null != inlineStyle)
            uic.setInlineStyle(inlineStyle);
        return uic;
    }
    
    /**
     * Turns each map entry into a select item labeled with the map value and carrying the key as
     * its value; for example, {"a"="Alpha"} gives one item labeled Alpha with value a. Items
     * follow the map's iteration order, so a HashMap gives no fixed order. An empty map gives an
     * empty list.
     */
    public static List<RichSelectItem> generateSelectItemsList(Map<String, String> map) {
        List<RichSelectItem> list = new ArrayList<RichSelectItem>();
        for (String key : map.keySet()) {
            RichSelectItem cfaItem = new RichSelectItem();
            cfaItem.setLabel(new String(map.get(key)));
            cfaItem.setValue(new String(key));
            list.add(cfaItem);
        }
        return list;
    }
    
    /**
     * Builds a multiple-choice list with its select-all option hidden and the given items as
     * children; a null or empty list leaves it without options. The label gets a 316px width. The
     * content style in force at the end is contentStyle, or width:287px when that is null.
     */
    public static RichSelectManyChoice generateSelectManyChoice(String id, String value, List<RichSelectItem> items,
                                                                String label, String tooltip, String contentStyle) {
        RichSelectManyChoice uic = new RichSelectManyChoice();
        uic.setId(id);
        uic.setSelectAllVisible(Boolean.FALSE);
        if (null != items) {
            if (items.size() > 0) {
                for (RichSelectItem item : items) {
                    uic.getChildren().add(item);
                }
            }
        }
        uic.setValue(value);
        uic.setLabel(label);
        uic.setLabelStyle("width:316px;font-weight:normal;white-space: no-wrap;");
        uic.setContentStyle("width:632px;");
        uic.setInlineStyle("width:632px;");
        uic.setShortDesc(tooltip);
        if (null==contentStyle)
            uic.setContentStyle(ComponentBuilder.DEFAULT_DROPDOWN_STYLE);
        else
            uic.setContentStyle(contentStyle);
        return uic;
    }    
    
    /**
     * Builds a checkbox that shows label as its text, starts checked when value is TRUE and routes
     * value changes to methodBinding. autoSubmit is set exactly as given.
     */
    public static RichSelectBooleanCheckbox generateRichSelectBooleanCheckbox(String id, Boolean value,
                                                                              String label, String tooltip,
                                                                              MethodBinding methodBinding,
                                                                              Boolean autoSubmit) {
        RichSelectBooleanCheckbox uic = new RichSelectBooleanCheckbox();
        uic.setId(id);
        uic.setValue(value);
        uic.setText(label);
        uic.setShortDesc(tooltip);
        uic.setValueChangeListener(methodBinding);
        uic.setAutoSubmit(autoSubmit);
        return uic;
    }
    
    /**
     * Despite the name, this sets the visible property, not rendered, so the component stays in
     * the tree. Types not listed keep their state but are still queued as partial targets. An
     * unknown id does nothing.
     */
    public static void toggleRenderingById(String id, Boolean render ) {
        UIComponent uic = fetchComponentById(id, "emT");
        if (uic != null) { 
            if (uic instanceof RichPanelGroupLayout)
                ((RichPanelGroupLayout)uic).setVisible(render);
            else if (uic instanceof RichPanelHeader)
                ((RichPanelHeader)uic).setVisible(render);
            else if (uic instanceof RichPanelFormLayout)
                ((RichPanelFormLayout)uic).setVisible(render);
            else if (uic instanceof RichPanelBox)
                ((RichPanelBox)uic).setVisible(render);
            else if (uic instanceof RichSelectBooleanCheckbox)
                ((RichSelectBooleanCheckbox)uic).setVisible(render);
            else if (uic instanceof RichSelectBooleanRadio)
                ((RichSelectBooleanRadio)uic).setVisible(render);
            else if (uic instanceof RichInputText)
                ((RichInputText)uic).setVisible(render);
            else if (uic instanceof RichSelectManyChoice)
                ((RichSelectManyChoice)uic).setVisible(render);
            AdfFacesContext.getCurrentInstance().addPartialTarget(uic);
        }            
    }
    
    /**
     * Sets the value of a checkbox or radio found by id and queues it for partial rendering so the
     * page shows the new state. Other found types are only queued, and an unknown id does nothing.
     */
    public static void toggleTruthValue(String id, Boolean value ) {
        UIComponent uic = fetchComponentById(id, "emT");
        if(uic!=null){ 
            if (uic instanceof RichSelectBooleanCheckbox)
                ((RichSelectBooleanCheckbox)uic).setValue(value);
            else if(uic instanceof RichSelectBooleanRadio)
                ((RichSelectBooleanRadio)uic).setValue(value);        
        AdfFacesContext.getCurrentInstance().addPartialTarget(uic);}        
    }    
    /**
     * The view root's findComponent treats id as a search expression, which does not reach into
     * nested naming containers by a bare id. When it finds nothing, the component with id regionId
     * is located anywhere in the view and then searched depth-first by plain id.
     */
    public static UIComponent fetchComponentById(String id, String regionId) {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        UIViewRoot root = facesContext.getViewRoot();        
        UIComponent uic = root.findComponent(id);
        if(uic==null){
        UIComponent regionComponent = findComponentInRoot(regionId);
        uic = findComponent(regionComponent, id);        
        }
        return uic;
    }
    
    /**
     * Walks the whole view depth-first for a component whose own id equals id. It returns null
     * when there is no current FacesContext or no match.
     */
    public static UIComponent findComponentInRoot( String id ) {
        UIComponent component = null;
        FacesContext facesContext = FacesContext.getCurrentInstance();
    
        if ( facesContext != null ) {
            UIComponent root = facesContext.getViewRoot();
            component = findComponent( root, id );
        }
        return component;
    }
    
    /**
     * Returns base itself when its id matches; otherwise returns the first match in a depth-first
     * walk where facets come before children, as getFacetsAndChildren orders them. Ids are
     * compared with getId rather than the client id, so when two components share an id the first
     * one reached wins. No match yields null.
     */
    public static UIComponent findComponent( UIComponent base, String id ) {

        //first check the base component itself, then search facets and children depth-first
        if ( id.equals( base.getId() ) ) {
            return base;
        }
        UIComponent children = null;
        UIComponent result = null;
        Iterator<UIComponent> childrens = base.getFacetsAndChildren();
        while (childrens.hasNext() && (result == null)) {
            children = childrens.next();
            // Checking the child's id here finds a direct hit without a recursive call; the
            // recursion would find it as well.
            if ( id.equals( children.getId() )) {
                result = children;
                break;
            }
            result = findComponent( children, id );
            if (result != null) {
                break;
            }
        }
        return result;
    }

    /**
     * Sets the value of a found checkbox or radio like toggleTruthValue does, but queues no
     * partial target. A null lookup fails both instanceof tests and does nothing.
     */
    public static void toggleValueById(String id, Boolean value ) {
        UIComponent uic = fetchComponentById(id, "emT");  
           if (uic instanceof RichSelectBooleanCheckbox)
                ((RichSelectBooleanCheckbox)uic).setValue(value);
          else if(uic instanceof RichSelectBooleanRadio)
                ((RichSelectBooleanRadio)uic).setValue(value); 
    }
    
    /**
     * Any given inlineStyle has text-align: left; appended directly to its end; for example,
     * "width:10px;" becomes "width:10px;text-align: left;". A null style gives just text-align:
     * left;. A null render leaves visibility at the component default.
     */
    public static RichPanelGroupLayout generatePanelGroupLayout(String id, String layout, String inlineStyle,
                                                                Boolean render) {
        RichPanelGroupLayout uic = new RichPanelGroupLayout();
        uic.setId(id);
        uic.setLayout(layout);
        if (null != inlineStyle) {
            inlineStyle += "text-align: left;";
            uic.setInlineStyle(inlineStyle);
        } else
            uic.setInlineStyle("text-align: left;");
        if (null != render)
            uic.setVisible(render);
        return uic;
    }
    
    /**
     * The argument order is width, then height.
     */
    public static RichSpacer generateSpacer(String id, String width, String height) {
        RichSpacer uic = new RichSpacer();
        uic.setId(id);
        uic.setHeight(height);
        uic.setWidth(width);
        return uic;
    }
    /**
     * Builds a standard JSF select-items holder whose value is an array with one item per map
     * entry, using the key as the item value and the map value as the label. The array is sized
     * from map.size() up front and filled in the map's iteration order.
     */
    public static UISelectItems generateSelectItems(Map<String, String> map) {
        UISelectItems selectItems = new UISelectItems(); 
        SelectItem[] cfaItems = new SelectItem[map.size()]; 
        int i = 0; 
        for (String key : map.keySet()) { 
            cfaItems[i] = new SelectItem(new String(key), new String(map.get(key))); 
           i++; 
        } 
        selectItems.setValue(cfaItems); 
        return selectItems; 
    } 
    
    /**
     * Builds one configurable row: a horizontal group id_PGFL holding a spacer id_rs for
     * indentation and a vertical group id_PGL with the control for componentType. For example,
     * componentId q1 yields q1_PGFL, q1_rs, q1_PGL and, for form-layout types, q1_pfl. The outer
     * group's visibility follows render. An unrecognized type gives the spacer and an empty
     * vertical group.
     */
    public static UIComponent createAbsUIComponent(String componentType, String componentId, String labelText,
                                                   String componentValue, String tooltipText,
                                                   List<RichSelectItem> items, Boolean renderChild, Boolean render,
                                                   Boolean wrap, Boolean secretValue, Integer indentCount, String groupId) {
        Class[] parms = new Class[] { ValueChangeEvent.class };
        renderChild = Boolean.FALSE;
        // Checkbox and radio value changes are sent to renderChildComponent on the view-scoped
        // backing bean, which takes the ValueChangeEvent as its single argument.
        MethodBinding methodBinding =
            FacesContext.getCurrentInstance().getApplication().createMethodBinding("#{viewScope.orhc_intg_configureOrachkBackingBean.renderChildComponent}",
                                                                                   parms);
        // The spacer width comes from the indent count through ExachkUIHelper.getSpacer; the
        // height is always 20.
        String spacerValue = ExachkUIHelper.getSpacer(indentCount);
        RichPanelGroupLayout uifl = ComponentBuilder.generatePanelGroupLayout(componentId + "_PGFL", "horizontal",
                                                                              null, render);
        RichSpacer rsfl = ComponentBuilder.generateSpacer(componentId + "_rs", spacerValue, "20");
        RichPanelGroupLayout uix = null;
        // Worked through case by case, MULTIPART_QUESTION is the only type whose vertical group
        // differs between the branches. It is passed text-align: left; as its style unless the
        // spacer is "0" and wrap is TRUE. Every other type gets the same group with a null style,
        // which generatePanelGroupLayout turns into text-align: left;.
        if ((("0".equals(spacerValue)) && (!UIConstants.SINGLE_SELECT.equals(componentType)) &&
             (!UIConstants.MULTIPART_QUESTION.equals(componentType))) ||
            (("0".equals(spacerValue)) && (UIConstants.SINGLE_SELECT.equals(componentType)) &&
             (Boolean.TRUE.equals(wrap))) ||
            (("0".equals(spacerValue)) && (UIConstants.MULTIPART_QUESTION.equals(componentType)) &&
             (Boolean.TRUE.equals(wrap))))
            uix = ComponentBuilder.generatePanelGroupLayout(componentId + "_PGL", "vertical", null, Boolean.TRUE);
        else {
            if (UIConstants.MULTIPART_QUESTION.equals(componentType))
                uix =
ComponentBuilder.generatePanelGroupLayout(componentId + "_PGL", "vertical", "text-align: left;", Boolean.TRUE);
            else
                uix = ComponentBuilder.generatePanelGroupLayout(componentId + "_PGL", "vertical", null, Boolean.TRUE);
        }
        RichPanelFormLayout pfl = null;
        // Text, secret and multi-select controls sit in a left-aligned form layout, and multipart
        // questions sit in a bordered one. Checkboxes and single selects go straight into the
        // vertical group, so pfl stays null for them.
        if ((UIConstants.TEXT.equals(componentType)) || (UIConstants.SECRET.equals(componentType)) ||
            (UIConstants.MULTI_SELECT.equals(componentType))) {
            pfl = ComponentBuilder.generatePanelFormLayout(componentId + "_pfl", null, "text-align: left;");
        } else if (UIConstants.MULTIPART_QUESTION.equals(componentType))
            pfl = ComponentBuilder.generatePanelFormLayout(componentId + "_pfl", null, "border:1px solid #D4D4D4;");
        // The input gets the default 316px textbox style and no secret masking. Its label is not
        // bold and is kept on one line.
        if (UIConstants.TEXT.equals(componentType)) {
            RichInputText ui =
                ComponentBuilder.generateInputText(componentId, Boolean.FALSE, componentValue, labelText, tooltipText,
                                                   null, null);
            ui.setLabelStyle("font-weight:normal;white-space: no-wrap;");
            ComponentBuilder.addComponent(pfl, ui);
            ComponentBuilder.addComponent(uix, pfl);
        } else if (UIConstants.SECRET.equals(componentType)) {
            RichInputText ui =
                ComponentBuilder.generateInputText(componentId, Boolean.TRUE, componentValue, labelText, tooltipText,
                                                   null, null);
            ui.setLabelStyle("font-weight:normal;white-space: no-wrap;");
            ComponentBuilder.addComponent(pfl, ui);
            ComponentBuilder.addComponent(uix, pfl);
        } else if (UIConstants.BOOLEAN.equals(componentType)) {
            // Only the exact string "true" starts the checkbox checked, so "TRUE", "yes" or null
            // all leave it unchecked.
            RichSelectBooleanCheckbox ui =
                ComponentBuilder.generateRichSelectBooleanCheckbox(componentId,
                                                                   "true".equals(componentValue) ? Boolean.TRUE :
                                                                   Boolean.FALSE, labelText, tooltipText,
                                                                   methodBinding, Boolean.TRUE);
            ComponentBuilder.addComponent(uix, ui);
        } else if (UIConstants.SINGLE_SELECT.equals(componentType)) {
            // With wrap TRUE, a single select shows only its label as plain text under id
            // componentId_ot. FALSE or null gives a radio in the group groupId_grp, so rows that
            // share a groupId form one exclusive set.
            if (Boolean.TRUE.equals(wrap)) {
                RichOutputText ui = ComponentBuilder.generateOutputText(componentId + "_ot", labelText, null);
                ComponentBuilder.addComponent(uix, ui);
            } else if (Boolean.FALSE.equals(wrap) || wrap == null) {
                RichSelectBooleanRadio ui =
                    ComponentBuilder.generateSelectBooleanRadio(componentId, labelText, tooltipText,
                                                                groupId + "_grp", methodBinding, Boolean.TRUE);
                ComponentBuilder.addComponent(uix, ui);
            }            
        } else if (UIConstants.MULTI_SELECT.equals(componentType)) {
            // The many choice receives componentValue as its value, and its options come only from
            // items.
            RichSelectManyChoice ui =
                ComponentBuilder.generateSelectManyChoice(componentId, componentValue, items, labelText, tooltipText,
                                                          null);
            ComponentBuilder.addComponent(pfl, ui);
            ComponentBuilder.addComponent(uix, pfl);
        } else if (UIConstants.MULTIPART_QUESTION.equals(componentType)) {
            // With wrap TRUE, the question shows its label as text followed by an empty form
            // layout without the border; that layout is built under the same _pfl id and replaces
            // the bordered one. Otherwise a bordered input text is built whose masking follows
            // secretValue.
            if (Boolean.TRUE.equals(wrap)) {
                RichOutputText ui =
                    ComponentBuilder.generateOutputText(componentId + "_ol", labelText, null);
                ComponentBuilder.addComponent(uix, ui);
                pfl = ComponentBuilder.generatePanelFormLayout(componentId + "_pfl", null, null);
                ComponentBuilder.addComponent(uix, pfl);
            } else {
                RichInputText ui =
                    ComponentBuilder.generateInputText(componentId, secretValue, componentValue, labelText,
                                                       tooltipText, null, null);
                ComponentBuilder.addComponent(pfl, ui);
                ComponentBuilder.addComponent(uix, pfl);
            }
        }                
        // The spacer is added before the vertical group so the indent sits to the left of the
        // control in the horizontal layout.
        ComponentBuilder.addComponent(uifl, rsfl);
        ComponentBuilder.addComponent(uifl, uix);
        return uifl;
    }
    
    /**
     * Delegates to generatePanelHeader, so the header carries its fixed margins.
     */
    public static UIComponent createGroupingContainerWithHeader(String headerId, String headerText) {
        return ComponentBuilder.generatePanelHeader(headerId, headerText);
    }
    
    /**
     * Builds an empty vertical group with id id_fpgl that is left-aligned and keeps the default
     * visibility.
     */
    public static UIComponent createFooterSection(String id) {
        return ComponentBuilder.generatePanelGroupLayout(id + "_fpgl", "vertical", null, null);
    } 
           
}
