package app.imports;

import app.core.model.FolderModel;
import app.core.model.ModelManager;

import org.eclipse.swt.widgets.Display;

/** Gives the dialog a fresh model when the registered data folders change; may run on any thread. */
class RegistryListener implements Runnable {
	final ImportFileDialog dialog;

	RegistryListener(ImportFileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Callers may be on any thread, so the update is queued onto the UI thread.
		Display.getDefault().asyncExec(() -> {
			// The dialog may have closed before the queued code runs; its tree is then disposed
			// and is left alone.
			if (!dialog.treeViewer.getTree().isDisposed()) {
				dialog.setCurrentRoot((FolderModel) ModelManager.get(true).root);
			}
		});
	}
}
