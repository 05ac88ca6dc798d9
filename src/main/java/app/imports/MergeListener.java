/*
 * Runs the import step that writes the entries ticked on the wizard's pages page into the library
 * model at the wizard's target path. The static copy helper opens a model through a Callable and
 * puts each record into it. It then closes the model and reports one status. NameListener reuses
 * copy, so opening, writing and closing all follow one path. Any exception along that path becomes
 * an ERROR status, not a thrown error.
 */
package app.imports;

import app.core.common.PageListener;
import app.core.data.model.ItemFileModel;
import app.core.data.records.Record;
import app.core.library.data.model.NdFileModel;
import app.ui.ApplicationPlugin;
import app.ui.MainMessages;

import java.util.List;
import java.util.concurrent.Callable;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;

/** Copies the ticked library entries into the data folder's library. */
class MergeListener implements PageListener {

	/**
	 * Gives the target path and the pages page. Both are read only when execute runs, so the rows
	 * copied are the ones ticked at that moment.
	 */
	private final ImportWizard wizard;

	MergeListener(ImportWizard wizard) {
		this.wizard = wizard;
	}

	@Override
	public IStatus execute(IProgressMonitor monitor) {
		// The selection is taken here, but the model is opened only inside copy through this
		// lambda. A failure to open or create it therefore ends up in copy's catch.
		return copy(() -> NdFileModel.openOrCreate(ImportWizard.getTargetPath(wizard)), ImportWizard.getPagesPage(wizard).getSelection(),
				MainMessages.ImportFromND1Wizard_importingUserScalesTaskName, monitor);
	}

	/**
	 * Puts the items into the opened model, then closes it.
	 */
	static IStatus copy(Callable<ItemFileModel<?>> target, List<Record> items, String task, IProgressMonitor monitor) {
		// One unit of progress per record. With an empty list there are no ticks, but the model is
		// still opened, closed and reported as OK.
		SubMonitor progress = SubMonitor.convert(monitor, items.size());
		progress.subTask(task);
		// try-with-resources closes the model after the last put or after the first failure.
		// Exceptions from call, put or close all reach the catch below.
		try (ItemFileModel<?> model = target.call()) {
			for (Record item : items) {
				model.put(item);
				progress.worked(1);
			}
			return new Status(IStatus.OK, ApplicationPlugin.getBundleSymbolicName(), task);
		} catch (Exception e) {
			// The task name is the message in both outcomes, and here the exception is kept as the
			// cause, so the wizard can tell which step failed and why.
			return new Status(IStatus.ERROR, ApplicationPlugin.getBundleSymbolicName(), task, e);
		}
	}
}
