/*
 * Fills its public static String fields with localized texts from the app.diagram.messages bundle
 * when the class first loads, matching bundle keys to field names.
 */
package app.diagram;

import org.eclipse.osgi.util.NLS;

public class DiagramLibraryMessages extends NLS {

	private static final String BUNDLE_NAME = "app.diagram.messages";

	static {
		NLS.initializeMessages(BUNDLE_NAME, DiagramLibraryMessages.class);
	}

	private DiagramLibraryMessages() {
	}

	public static String DataFoldersMessageDialog_invalidDataFolderDriveRootMessage;

	public static String DataFoldersMessageDialog_invalidDataFolderUnknownErrorMessage;

}
