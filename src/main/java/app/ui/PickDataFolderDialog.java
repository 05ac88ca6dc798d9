/*
 * Dialog that asks for the data folder. A label, a text field and a browse button sit in a
 * three-column grid. The field and the button pass their events to DataFolderTextListener and
 * DataFolderBrowseListener, which reach the field, the ImportChecker and the hint shell through
 * the package-level getters. On macOS a separate tool shell shows a note about access to protected
 * folders. Pressing OK turns the trimmed text into a Path, kept for getPath, and the dialog closes
 * only when that conversion works.
 */
package app.ui;

import app.core.common.PlatformFlags;
import app.diagram.folder.ImportChecker;

import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for the program's data folder.
 */
public class PickDataFolderDialog extends TitleAreaDialog {

	private final ImportChecker checker;
	private Text pathText;
	private Shell hintShell;
	private Path path;

	public PickDataFolderDialog(Shell parentShell, Path backupFolder) {
		super(parentShell);
		// Built from the backup folder the caller passes; Application passes
		// ImportChecker.backupFolder().
		checker = new ImportChecker(backupFolder);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(MainMessages.PickDataFolderDialog_dialogText);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		setTitle(MainMessages.PickDataFolderDialog_dialogTitle);
		setMessage(MainMessages.PickDataFolderDialog_dialogMessage);
		Composite composite = new Composite(area, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		new Label(composite, SWT.NONE).setText(MainMessages.PickDataFolderDialog_folderLabelText);
		pathText = new Text(composite, SWT.BORDER);
		pathText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		pathText.addModifyListener(new DataFolderTextListener(this));
		Button browse = new Button(composite, SWT.PUSH);
		browse.setText(MainMessages.PickDataFolderDialog_browseButtonText);
		browse.addListener(SWT.Selection, new DataFolderBrowseListener(this));
		if (PlatformFlags.IS_MAC) {
			// A shell of its own, outside the dialog area's layout, so the listeners reach it
			// through getHintShell.
			hintShell = new Shell(parent.getShell(), SWT.TOOL);
			hintShell.setLayout(new FillLayout());
			new Label(hintShell, SWT.WRAP).setText(MainMessages.PickDataFolderDialog_macOsAboutToRequestAccessToProtectedFoldersMessage);
			hintShell.pack();
			hintShell.setVisible(true);
		}
		return area;
	}

	@Override
	protected void okPressed() {
		try {
			// Trimmed so that spaces around the typed text do not become part of the folder name.
			path = Paths.get(pathText.getText().trim());
		} catch (InvalidPathException e) {
			// An unparsable path keeps the dialog open, leaves path unchanged and sets no message.
			return;
		}
		super.okPressed();
	}

	/**
	 * Null unless OK succeeded.
	 */
	public Path getPath() {
		return path;
	}

	Text getPathText() {
		return pathText;
	}

	ImportChecker getChecker() {
		return checker;
	}

	Shell getHintShell() {
		return hintShell;
	}
}
