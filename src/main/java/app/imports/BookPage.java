/*
 * Sets up the shared selection page with the loaded book.db records, a name filter, and the
 * templates texts for title, description and two error messages.
 */
package app.imports;

import app.core.book.data.model.SecondaryFileModel;
import app.ui.MainMessages;

/** The templates page: the book records to import. */
class BookPage extends PagesPage {

	BookPage(SecondaryFileModel model) {
		super("book", model.getItems(), NameFilter::new, MainMessages.ImportND1UserTemplatesWizardPage_title,
				MainMessages.ImportND1UserTemplatesWizardPage_description, MainMessages.ImportND1UserTemplatesWizardPage_emptySelectionErrorMessage,
				MainMessages.ImportND1UserTemplatesWizardPage_selectionConflictsErrorMessage);
	}
}
