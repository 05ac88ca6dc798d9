/*
 * Runs the import step that writes the records ticked on the book page into the book model at the
 * target path, through MergeListener.copy.
 */
package app.imports;

import app.core.book.data.model.SecondaryFileModel;
import app.core.common.PageListener;
import app.ui.MainMessages;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/** Copies the ticked book records into the data folder's book. */
class NameListener implements PageListener {

	private final ImportWizard wizard;

	NameListener(ImportWizard wizard) {
		this.wizard = wizard;
	}

	@Override
	public IStatus execute(IProgressMonitor monitor) {
		// Same flow as the library step: only the model factory, the source page and the task name
		// differ.
		return MergeListener.copy(() -> SecondaryFileModel.openOrCreate(ImportWizard.getTargetPath(wizard)), ImportWizard.getBookPage(wizard).getSelection(),
				MainMessages.ImportFromND1Wizard_importingUserTemplatesTaskName, monitor);
	}
}
