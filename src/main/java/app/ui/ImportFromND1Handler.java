/*
 * Command handler that needs a set instance location, which is the data folder. It asks for the
 * ND1 folder with a directory dialog and opens ImportWizard with that folder as source and the
 * data folder as target.
 */
package app.ui;

import app.core.common.dialogs.ErrorDialogs;
import app.imports.ImportWizard;

import java.nio.file.Paths;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/** File > Import from ND1...: asks for the ND1 folder and imports it into the data folder with the wizard. */
public class ImportFromND1Handler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) {
		Shell shell = HandlerUtil.getActiveShell(event);
		Location location = Platform.getInstanceLocation();
		// Without a set location there is no target for the import, so only an error is shown.
		if (location == null || !location.isSet()) {
			ErrorDialogs.show(MainMessages.ImportFromND1Handler_workspaceNotAvailableMessage);
			return null;
		}
		DirectoryDialog dialog = new DirectoryDialog(shell);
		dialog.setText(MainMessages.ImportFromND1Wizard_title);
		String folder = dialog.open();
		if (folder != null) {
			// The URL's path becomes the target path. A cancelled directory dialog gives null, and
			// then no wizard opens.
			new WizardDialog(shell, new ImportWizard(Paths.get(folder), Paths.get(location.getURL().getPath()))).open();
		}
		return null;
	}
}
