/*
 * On selection, lets the user pick a directory and passes it to the core checker along with the
 * currently registered folders. On OK, the checker's result is registered: either a registered
 * folder that contains or equals the pick, or the pick itself once it passes the folder rules.
 */
package app.imports;

import app.core.model.imports.ImportChecker;
import app.core.model.imports.ImportRegistry;
import app.core.model.imports.PromptResult;
import app.ui.MainMessages;

import java.nio.file.Paths;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.DirectoryDialog;

/** Asks for a folder and registers it as a data folder when the checker accepts it. */
class AddDataFolderListener extends SelectionAdapter {
	final ImportFileDialog dialog;

	AddDataFolderListener(ImportFileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		DirectoryDialog directoryDialog = new DirectoryDialog(dialog.getShell());
		directoryDialog.setText(MainMessages.PickDataFolderDialog_directoryDialogText);
		directoryDialog.setMessage(MainMessages.PickDataFolderDialog_directoryDialogMessage);
		String folder = directoryDialog.open();
		// A null result means the directory dialog was cancelled.
		if (folder == null) {
			return;
		}
		ImportRegistry registry = ImportRegistry.getInstance();
		ImportChecker checker = new ImportChecker(registry.getSource());
		if (checker.check(Paths.get(folder)) == PromptResult.OK) {
			registry.register(checker.getResult());
		}
	}
}
