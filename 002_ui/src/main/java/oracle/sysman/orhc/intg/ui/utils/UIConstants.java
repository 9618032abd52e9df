/*
 * Names the component types that createAbsUIComponent compares its componentType against to choose
 * which control and layout it builds.
 */
package oracle.sysman.orhc.intg.ui.utils;

public class UIConstants {    
    public static final String TEXT = "TEXT";
    public static final String SECRET = "SECRET";
    public static final String BOOLEAN = "BOOLEAN";
    public static final String SINGLE_SELECT = "SINGLE_SELECT";
    public static final String MULTI_SELECT = "MULTI_SELECT";
    public static final String MULTIPART_QUESTION = "MULTIPART_QUESTION";
}
