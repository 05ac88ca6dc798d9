/*
 * Copies the tree's first selected folder into the dialog's selectedFolder. It then updates the
 * new-folder button from that folder and enables OK according to validateSelection.
 */
package app.imports;

import app.core.model.Folder;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class TreeSelectionListener implements ISelectionChangedListener {
	final ImportFileDialog dialog;

	TreeSelectionListener(ImportFileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		// An empty selection yields null, which both calls below then receive.
		dialog.selectedFolder = (Folder) ((IStructuredSelection) event.getSelection()).getFirstElement();
		dialog.updateNewFolderButton(dialog.selectedFolder);
		dialog.setOkButtonEnabled(dialog.validateSelection());
	}
}
