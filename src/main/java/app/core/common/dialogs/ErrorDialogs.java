package app.core.common.dialogs;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.widgets.Display;

public final class ErrorDialogs {

	private ErrorDialogs() {
	}

	/**
	 * Shows an error on the display thread; callable from any thread.
	 */
	public static void show(String message) {
		Display display = Display.getDefault();
		// asyncExec returns at once. The active shell is read later, on the display thread, not at
		// call time.
		display.asyncExec(() -> MessageDialog.openError(display.getActiveShell(), JFaceResources.getString("error"), message));
	}
}
