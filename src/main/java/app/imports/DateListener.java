/*
 * Runs the archive import step: it opens or creates archive.db in the wizard's target folder and
 * passes it, together with the records ticked on the folder page, to MergeListener.copy under the
 * tunings task name.
 */
package app.imports;

import app.core.archive.data.model.ArchiveFileModel;
import app.core.common.PageListener;
import app.ui.MainMessages;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/** Copies the ticked archive records into the data folder's archive. */
class DateListener implements PageListener {

	private final ImportWizard wizard;

	DateListener(ImportWizard wizard) {
		this.wizard = wizard;
	}

	@Override
	public IStatus execute(IProgressMonitor monitor) {
		return MergeListener.copy(() -> ArchiveFileModel.openOrCreate(ImportWizard.getTargetPath(wizard)), ImportWizard.getFolderPage(wizard).getSelection(),
				MainMessages.ImportFromND1Wizard_importingUserTuningsTaskName, monitor);
	}
}
