/*
 * Sets up the shared selection page with the loaded archive.db records, a name filter, and the
 * tunings texts for title, description and two error messages.
 */
package app.imports;

import app.core.archive.data.model.ArchiveFileModel;
import app.ui.MainMessages;

/** The tunings page: the archive records to import. */
class FolderPage extends PagesPage {

	FolderPage(ArchiveFileModel model) {
		super("folder", model.getItems(), NameFilter::new, MainMessages.ImportND1UserTuningsWizardPage_title,
				MainMessages.ImportND1UserTuningsWizardPage_description, MainMessages.ImportND1UserTuningsWizardPage_emptySelectionErrorMessage,
				MainMessages.ImportND1UserTuningsWizardPage_selectionConflictsErrorMessage);
	}
}
