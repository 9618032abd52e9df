package oracle.sysman.orhc.intg.ui.service.adapter;

/**
 * Holds constants specific to the review template.
 */
public interface IExachkUIAdapter{
	/**
	 * Template id passed to ComponentBuilder.fetchComponentById when resolving form components.
	 */
	static final String TEMPLATE_ID = "emT";
}
