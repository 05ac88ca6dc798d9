/*
 * Lets the user type or browse for the folder that diagrams are copied into and choose whether
 * existing files are overwritten. Each edit revalidates the text and stores it as a normalized
 * path, so getPath returns the last typed value even while an error is shown. The page is complete
 * only when the path is an existing writable folder outside the source tree.
 */
package app.imports;

import app.diagram.folder.ImportChecker;
import app.ui.MainMessages;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/** The diagrams page: the folder the diagrams are copied into, and whether existing files are overwritten. */
class FilesPage extends WizardPage {

	private final Path source;
	private final Path target;
	/**
	 * Starts as the target so that getPath has a value before the controls exist.
	 */
	private Path path;
	private boolean overwrite;

	FilesPage(Path source, Path target) {
		super("files", MainMessages.ImportND1DiagramsWizardPage_title, null);
		setDescription(MainMessages.ImportND1DiagramsWizardPage_description);
		this.source = source;
		this.target = target;
		path = target;
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		new Label(composite, SWT.NONE).setText(MainMessages.ImportND1DiagramsWizardPage_folderLabelText);
		Text text = new Text(composite, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		text.addListener(SWT.Modify, event -> validate(text.getText()));
		Button browse = new Button(composite, SWT.PUSH);
		browse.setText(MainMessages.ImportND1DiagramsWizardPage_browseButtonText);
		browse.addListener(SWT.Selection, event -> {
			DirectoryDialog dialog = new DirectoryDialog(getShell());
			dialog.setText(MainMessages.ImportND1DiagramsWizardPage_directoryDialogText);
			dialog.setMessage(MainMessages.ImportND1DiagramsWizardPage_directoryDialogMessage);
			dialog.setFilterPath(text.getText());
			String folder = dialog.open();
			if (folder != null) {
				text.setText(folder);
			}
		});
		Button button = new Button(composite, SWT.CHECK);
		button.setText(MainMessages.ImportND1DiagramsWizardPage_overwriteButtonText);
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		button.addListener(SWT.Selection, event -> overwrite = button.getSelection());
		// Setting the text fires Modify, so the target is validated as soon as the page is built.
		// This only works because the listener was added earlier.
		text.setText(target.toString());
		setControl(composite);
	}

	private void validate(String text) {
		// A blank text resolves to the working directory here, which is why the blank check tests
		// the raw text rather than the path.
		path = Paths.get(text.trim()).toAbsolutePath().normalize();
		String error = null;
		if (text.isBlank()) {
			error = MainMessages.ImportND1DiagramsWizardPage_pathIsEmptyErrorMessage;
		} else if (!Files.exists(path)) {
			error = MainMessages.ImportND1DiagramsWizardPage_pathDoesNotExistErrorMessage;
		} else if (!Files.isDirectory(path)) {
			error = MainMessages.ImportND1DiagramsWizardPage_pathIsNotFolderErrorMessage;
		} else if (!ImportChecker.isWritable(path)) {
			error = MainMessages.ImportND1DiagramsWizardPage_folderIsNotWritableErrorMessage;
		} else if (path.startsWith(source.toAbsolutePath().normalize())) {
			error = MainMessages.ImportND1DiagramsWizardPage_selectionConflictsErrorMessage;
		}
		setErrorMessage(error);
		setPageComplete(error == null);
	}

	Path getPath() {
		return path;
	}

	boolean isOverwrite() {
		return overwrite;
	}
}
