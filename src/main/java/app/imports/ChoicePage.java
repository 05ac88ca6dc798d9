/*
 * Shows one checkbox for each importable part, plus one for preferences, each beside a label that
 * explains why the box is unavailable. The wizard must call the four setters before the controls
 * are built, because createControl reads the stored choices, and a null choice fails in reason. A
 * box is enabled and ticked only when its choice is YES. Ticking a box updates the matching flag,
 * and the page stays complete while at least one flag is set.
 */
package app.imports;

import app.ui.MainMessages;

import java.util.function.Consumer;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/** The first page: which parts of the ND1 folder to import. */
class ChoicePage extends WizardPage {

	/**
	 * Availability of each part. It stays null until the matching setter runs.
	 */
	private ImportChoice filesChoice;
	private ImportChoice pagesChoice;
	private ImportChoice bookChoice;
	private ImportChoice folderChoice;
	/**
	 * Current ticks, taken from the choices by the setters and then kept in step by the checkbox
	 * listeners.
	 */
	private boolean files;
	private boolean pages;
	private boolean book;
	private boolean folder;
	/**
	 * The preferences box has no availability check and starts ticked.
	 */
	private boolean choice = true;

	ChoicePage() {
		super("choice", MainMessages.ImportND1ResourcesWizardPage_title, null);
		setDescription(MainMessages.ImportND1ResourcesWizardPage_description);
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		part(composite, MainMessages.ImportND1ResourcesWizardPage_importDiagramsButtonText, filesChoice,
				reason(filesChoice, MainMessages.ImportND1ResourcesWizardPage_noUserDiagramsAvailableMessage), value -> files = value);
		part(composite, MainMessages.ImportND1ResourcesWizardPage_importScalesButtonText, pagesChoice,
				reason(pagesChoice, MainMessages.ImportND1ResourcesWizardPage_noUserScalesAvailableMessage), value -> pages = value);
		part(composite, MainMessages.ImportND1ResourcesWizardPage_importTemplatesButtonText, bookChoice,
				reason(bookChoice, MainMessages.ImportND1ResourcesWizardPage_noUserTemplatesAvailableMessage), value -> book = value);
		part(composite, MainMessages.ImportND1ResourcesWizardPage_importTuningsButtonText, folderChoice,
				reason(folderChoice, MainMessages.ImportND1ResourcesWizardPage_noUserTuningsAvailableMessage), value -> folder = value);
		// Preferences are always offered, so YES enables and ticks the box, and its label carries
		// explanation text instead of a reason.
		part(composite, MainMessages.ImportND1ResourcesWizardPage_importPreferencesButtonText, ImportChoice.YES,
				MainMessages.ImportND1ResourcesWizardPage_importPreferencesLabelText, value -> choice = value);
		setControl(composite);
		validate();
	}

	private void part(Composite composite, String text, ImportChoice partChoice, String label, Consumer<Boolean> use) {
		Button button = new Button(composite, SWT.CHECK);
		button.setText(text);
		// Unavailable parts stay visible but disabled and unticked, so their flags remain false.
		button.setEnabled(partChoice == ImportChoice.YES);
		button.setSelection(partChoice == ImportChoice.YES);
		button.addListener(SWT.Selection, event -> {
			use.accept(button.getSelection());
			validate();
		});
		new Label(composite, SWT.NONE).setText(label);
	}

	/**
	 * YES gives an empty label and NO_LACK_OF_ELEMENTS_TO_IMPORT gives the part's own message. The
	 * only remaining value, NO_LIBRARY_NOT_AVAILABE, gives the shared database message.
	 */
	private static String reason(ImportChoice choice, String emptyMessage) {
		switch (choice) {
		case YES:
			return "";
		case NO_LACK_OF_ELEMENTS_TO_IMPORT:
			return emptyMessage;
		default:
			return MainMessages.ImportND1ResourcesWizardPage_dbNotAvailableMessage;
		}
	}

	private void validate() {
		// For example, when all four parts are unavailable, the preferences box alone keeps the
		// page complete until it is unticked.
		boolean any = files || pages || book || folder || choice;
		setErrorMessage(any ? null : MainMessages.ImportND1ResourcesWizardPage_selectResourcesErrorMessage);
		setPageComplete(any);
	}

	void setFilesChoice(ImportChoice choice) {
		filesChoice = choice;
		files = choice == ImportChoice.YES;
	}

	void setPagesChoice(ImportChoice choice) {
		pagesChoice = choice;
		pages = choice == ImportChoice.YES;
	}

	void setBookChoice(ImportChoice choice) {
		bookChoice = choice;
		book = choice == ImportChoice.YES;
	}

	void setFolderChoice(ImportChoice choice) {
		folderChoice = choice;
		folder = choice == ImportChoice.YES;
	}

	/**
	 * The needs and use getters return the same flags, so a part's page is needed exactly when its
	 * box is ticked.
	 */
	boolean needsFilesPage() {
		return files;
	}

	boolean needsPagesPage() {
		return pages;
	}

	boolean needsBookPage() {
		return book;
	}

	boolean needsFolderPage() {
		return folder;
	}

	boolean useFiles() {
		return files;
	}

	boolean usePages() {
		return pages;
	}

	boolean useBook() {
		return book;
	}

	boolean useFolder() {
		return folder;
	}

	boolean useChoice() {
		return choice;
	}
}
