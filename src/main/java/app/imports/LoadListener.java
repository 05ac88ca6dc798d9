/*
 * Walks the source tree and copies each selected file to the same relative path under the diagrams
 * page's folder, creating parent folders as needed. Problems go into one MultiStatus and do not
 * fail the step outright: a skipped existing file adds a WARNING, and an I/O failure adds an
 * ERROR.
 */
package app.imports;

import app.core.common.PageListener;
import app.ui.ApplicationPlugin;
import app.ui.MainMessages;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

/** Copies the ND1 diagrams into the diagrams page's folder, keeping subfolders. */
class LoadListener implements PageListener {

	private final ImportWizard wizard;

	LoadListener(ImportWizard wizard) {
		this.wizard = wizard;
	}

	@Override
	public IStatus execute(IProgressMonitor monitor) {
		monitor.subTask(MainMessages.ImportFromND1Wizard_importingWorkspaceTaskName);
		String id = ApplicationPlugin.getBundleSymbolicName();
		MultiStatus status = new MultiStatus(id, IStatus.OK, MainMessages.ImportFromND1Wizard_importingWorkspaceTaskName, null);
		Path source = ImportWizard.getSourcePath(wizard);
		FilesPage page = ImportWizard.getFilesPage(wizard);
		try {
			Files.walkFileTree(source, new ExtensionFileVisitor(new TreeScanner(null)) {
				@Override
				public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
					// A TERMINATE result from checkExtension is what selects a file for copying,
					// while the walk itself always continues.
					if (checkExtension(file, attrs) == FileVisitResult.TERMINATE) {
						// For example, source /s, file /s/a/b.x and folder /out give /out/a/b.x.
						Path copy = page.getPath().resolve(source.relativize(file));
						if (Files.exists(copy) && !page.isOverwrite()) {
							status.add(new Status(IStatus.WARNING, id, copy.toString()));
						} else {
							Files.createDirectories(copy.getParent());
							Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
						}
					}
					return FileVisitResult.CONTINUE;
				}
			});
		} catch (IOException e) {
			// Any I/O error, including a failed copy, stops the rest of the walk and is recorded
			// against the source path.
			status.add(new Status(IStatus.ERROR, id, source.toString(), e));
		}
		return status;
	}
}
