/*
 * Opens a folder chooser over the dialog's shell, starting at the path currently typed in the
 * dialog's text field, and writes the chosen folder back into that field.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class DataFolderBrowseListener implements Listener {
	final PickDataFolderDialog page;
	
	DataFolderBrowseListener(PickDataFolderDialog page) {
		this.page = page;
	}
	
	@Override
	public void handleEvent(Event event) {
        DirectoryDialog dialog = new DirectoryDialog(page.getShell(), SWT.SHEET);

        dialog.setText(MainMessages.PickDataFolderDialog_directoryDialogText);
        dialog.setMessage(MainMessages.PickDataFolderDialog_directoryDialogMessage);
        dialog.setFilterPath(page.getPathText().getText());

        String selectedDirectory = dialog.open();

        // open() returns null when the user cancels, so cancelling keeps the typed text.
        if (selectedDirectory != null) {
        	page.getPathText().setText(selectedDirectory);
        }
	}
}
