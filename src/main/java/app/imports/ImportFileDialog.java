/*
 * Shows a dialog in which the user picks a folder from the current model's folder tree, with
 * buttons to add a data folder or create a new folder. The tree is set up once the dialog's
 * controls exist, and the dialog then registers with the import registry and watches the model
 * root for changes. The selection listener and button listeners receive this dialog and work
 * through its package-private members. On close, the chosen folder becomes the initial folder, the
 * registry listener is removed and the model root is detached and disposed.
 */
package app.imports;

import app.core.model.Folder;
import app.core.model.FolderModel;
import app.core.model.Model;
import app.core.model.ModelManager;
import app.core.model.imports.ImportRegistry;
import app.core.model.view.tree.ImportLabelProvider;
import app.core.model.view.tree.TreeContentProvider;
import app.ui.MainMessages;

import java.nio.file.Files;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ImportFileDialog extends TitleAreaDialog {

	/**
	 * The folder the user has chosen. It is checked by validateSelection and is kept as the
	 * initial folder on close.
	 */
	Folder selectedFolder;
	private Folder initialFolder;
	TreeViewer treeViewer;
	private Button newFolderButton;
	/**
	 * Owned by the dialog: each root replaced in setCurrentRoot, or cleared on close, is disposed.
	 */
	private Model currentRoot = null;
	private ModelListener listener = null;
	private RegistryListener registryListener = null;
	private ImportLabelProvider labelProvider = null;

	public ImportFileDialog(Shell parentShell, Folder initialFolder) {
		super(parentShell);
		// The root is still null here, so the label provider only gets a real root later through
		// setCurrentRoot.
		this.labelProvider = new ImportLabelProvider(currentRoot);
		setShellStyle(getShellStyle() | SWT.RESIZE | SWT.SHEET);
		this.initialFolder = initialFolder;
	}

	public Folder getInitialFolder() {
		return this.initialFolder;
	}

	@Override
	public boolean close() {
		// Storing the selection lets getInitialFolder report the chosen folder after the dialog is
		// gone. It is null when nothing was selected.
		initialFolder = selectedFolder;

		// Detach from the registry, then detach and dispose the current model root.
		ImportRegistry.getInstance().unregister(registryListener);
		// Needs treeViewer, so it relies on the dialog area having been created.
		setCurrentRoot(null);
		return super.close();
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(MainMessages.ImportFileDialog2_shellTitle);
	}

	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		setTitle(MainMessages.ImportFileDialog2_title);
		setMessage(MainMessages.ImportFileDialog2_message);
		// Runs after super.createContents because that call builds the dialog area and the
		// buttons, which initializeTree and the listeners it triggers depend on.
		initializeTree();
		return contents;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite parentComposite = (Composite) super.createDialogArea(parent);

		Composite dialogAreaComposite = new Composite(parentComposite, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginBottom = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		gridLayout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		dialogAreaComposite.setLayout(gridLayout);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.heightHint = 330;
		gridData.widthHint = 330;
		dialogAreaComposite.setLayoutData(gridData);
		dialogAreaComposite.setFont(parentComposite.getFont());

		treeViewer = new TreeViewer(dialogAreaComposite, SWT.SINGLE | SWT.V_SCROLL | SWT.BORDER);

		final TreeViewerColumn column = new TreeViewerColumn(treeViewer, SWT.LEFT);
		column.getColumn().setWidth(100);

		column.setLabelProvider(labelProvider);
		treeViewer.setContentProvider(new TreeContentProvider());
		treeViewer.addFilter(new FolderFilter(this));
		treeViewer.setComparator(new ViewerComparator());
		// Every level is expanded whenever new input is set, so the whole folder tree is visible
		// at once.
		treeViewer.setAutoExpandLevel(TreeViewer.ALL_LEVELS);
		treeViewer.getTree().setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		treeViewer.addSelectionChangedListener(new TreeSelectionListener(this));
		treeViewer.getTree().addControlListener(new ColumnResizeListener(this, column));

		ColumnViewerToolTipSupport.enableFor(treeViewer);

		// Add buttons to file dialog.
		Composite buttonComposite = new Composite(dialogAreaComposite, SWT.NONE);
		// Two columns place the two buttons side by side, right-aligned under the tree.
		buttonComposite.setLayout(new GridLayout(2, false));
		buttonComposite.setLayoutData(new GridData(SWT.RIGHT, SWT.FILL, false, false));

		final Button addDataFolderButton = new Button(buttonComposite, SWT.PUSH);
		addDataFolderButton.setText(MainMessages.ImportFileDialog2_buttonAddDataFolder);
		addDataFolderButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		addDataFolderButton.addSelectionListener(new AddDataFolderListener(this));

		newFolderButton = new Button(buttonComposite, SWT.PUSH);
		newFolderButton.setText(MainMessages.ImportFileDialog2_buttonNewFolder);
		newFolderButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		newFolderButton.addSelectionListener(new NewFolderListener(this));

		return parentComposite;
	}

	private void initializeTree() {

		// Create the listener for changes of the model root.
		listener = new ModelListener(this, null);

		// Register a listener at the import registry.
		registryListener = new RegistryListener(this);
		ImportRegistry.getInstance().register(registryListener);

		// Set current model root.
		setCurrentRoot((FolderModel) ModelManager.get(true).root);

		if (initialFolder != null) {
			treeViewer.setSelection(new StructuredSelection(initialFolder));
		}
	}

	/**
	 * The listener is removed before dispose so a disposed root can no longer call back into the
	 * dialog. The selection is saved before setInput and set again afterwards, so a folder that is
	 * still in the new tree stays selected. A null root clears the tree and attaches no listener.
	 */
	void setCurrentRoot(FolderModel newRoot) {
		if (currentRoot != null) {
			currentRoot.removeListener(listener);
			currentRoot.dispose();
		}

		ISelection selection = treeViewer.getSelection();

		currentRoot = newRoot;
		labelProvider.setRoot(currentRoot);

		treeViewer.setInput(currentRoot);
		treeViewer.setSelection(selection);

		if (currentRoot != null) {
			currentRoot.addListener(listener);
		}
	}

	void updateNewFolderButton(Folder folder) {
		// Enabled only for a selected folder whose path exists on disk. A null folder always
		// disables the button.
		newFolderButton.setEnabled(folder != null && Files.exists(folder.getPath()));
	}

	boolean validateSelection() {
		if (selectedFolder == null) {
			setErrorMessage(MainMessages.ImportFileDialog2_validationMessageNoSelection);
			return false;
		}

		// Files.notExists is false when existence cannot be determined, so such a path passes
		// validation.
		if (Files.notExists(selectedFolder.getPath())) {
			setErrorMessage(MainMessages.ImportFileDialog2_validationMessageNotExistingSelected);
			return false;
		}

		// A valid selection clears any error message shown earlier.
		this.setErrorMessage(null);
		return true;
	}

	void setOkButtonEnabled(boolean enabled) {
		// getButton returns null until the button bar exists, so this must not be called before
		// createContents.
		getButton(IDialogConstants.OK_ID).setEnabled(enabled);
	}

}
