/*
 * Command handler that lets the user pick one or more files and then a target folder in
 * ImportFileDialog, and copies each file into that folder under its own name. The chosen folder is
 * kept in a field and given to the next ImportFileDialog as its initial folder, so a repeated
 * import starts at the last target.
 */
package app.ui;

import app.core.common.dialogs.ErrorDialogs;
import app.core.model.Folder;
import app.imports.ImportFileDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/** File > Import Files...: copies the chosen files into a folder chosen in ImportFileDialog. */
public class ImportFilesHandler extends AbstractHandler {

	/**
	 * Null until the first import confirmed with OK.
	 */
	private Folder folder;

	@Override
	public Object execute(ExecutionEvent event) {
		Shell shell = HandlerUtil.getActiveShell(event);
		FileDialog fileDialog = new FileDialog(shell, SWT.OPEN | SWT.MULTI);
		// A null result means the file dialog was cancelled, so no folder dialog opens.
		if (fileDialog.open() == null) {
			return null;
		}
		ImportFileDialog dialog = new ImportFileDialog(shell, folder);
		if (dialog.open() != Window.OK) {
			return null;
		}
		folder = dialog.getInitialFolder();
		try {
			for (String name : fileDialog.getFileNames()) {
				// Files.copy without options throws if the target file exists. The first failure
				// ends the loop, keeps the files already copied, and shows one error message.
				Files.copy(Paths.get(fileDialog.getFilterPath(), name), folder.getPath().resolve(name));
			}
		} catch (IOException e) {
			ErrorDialogs.show(MainMessages.ImportHelper_dialogImportErrorMessage);
		}
		return null;
	}
}
