package app.imports;

import app.core.model.Folder;

/** Refreshes the dialog's tree from the given folder down (the whole tree for null) when the model changes. */
class ModelListener implements Runnable {
	final ImportFileDialog dialog;
	final Folder folder;

	ModelListener(ImportFileDialog dialog, Folder folder) {
		this.dialog = dialog;
		this.folder = folder;
	}

	@Override
	public void run() {
		// SWT only allows the viewer to be touched on the display thread.
		dialog.treeViewer.refresh(folder);
	}
}
