/*
 * Loads localized texts from the app.common.messages bundle into its public static String fields
 * once, when the class first loads.
 */
package app.common;

import org.eclipse.osgi.util.NLS;

public class CommonMessages extends NLS {

	private static final String BUNDLE_NAME = "app.common.messages";

	static {
		NLS.initializeMessages(BUNDLE_NAME, CommonMessages.class);
	}

	private CommonMessages() {
	}

	public static String SharedMessage_HowToResolveInvalidDataFolderProtectedLocationMessage;

}
