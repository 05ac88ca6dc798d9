/*
 * Opens a blocking JFace information dialog on the given shell with the title and message passed
 * in.
 */
package app.core.common.dialogs;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public final class InfoDialogs {

	private InfoDialogs() {
	}

	public static void openInformation(Shell shell, String title, String message) {
		MessageDialog.openInformation(shell, title, message);
	}
}
