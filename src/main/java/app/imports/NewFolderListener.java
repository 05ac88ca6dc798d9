/*
 * Handles the dialog's new-folder button. An input dialog asks for a name, a folder of that name
 * is created under the dialog's selected folder, and the new folder is then selected and revealed
 * in the tree.
 */
package app.imports;

import app.core.model.Folder;
import app.ui.MainMessages;

import java.io.IOException;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/** Asks for a name, creates that folder under the selected one and selects it. */
class NewFolderListener extends SelectionAdapter {
	final ImportFileDialog dialog;

	NewFolderListener(ImportFileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Empty initial text and no validator, so any text the user confirms, an empty one
		// included, is passed to createFolder.
		InputDialog input = new InputDialog(dialog.getShell(), MainMessages.ImportFileDialog2_buttonNewFolder, null, "", null);
		if (input.open() != Window.OK) {
			return;
		}
		try {
			// Requires selectedFolder to be set. An IOException is shown as the dialog's error
			// message and leaves the tree selection as it was.
			Folder folder = dialog.selectedFolder.createFolder(input.getValue());
			// The true argument reveals the new item, expanding its parent if needed.
			dialog.treeViewer.setSelection(new StructuredSelection(folder), true);
		} catch (IOException ex) {
			dialog.setErrorMessage(ex.toString());
		}
	}
}
