/*
 * Shows a list of records as a check-box table, all ticked at first, and keeps the ticked ones for
 * the import step to read. Every change of a tick reruns validate. validate marks the rows whose
 * record clashes with another ticked record, paints those rows, and blocks the page when nothing
 * is ticked or any clash remains. The one-argument constructor fills the page from the library
 * model. The general constructor lets other pages pass their own records, clash rule, titles and
 * messages.
 */
package app.imports;

import app.core.data.records.Entry;
import app.core.data.records.Record;
import app.core.library.data.model.NdFileModel;
import app.ui.MainMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;

/** The scales page: the library entries to import, as checked rows; also the base of the book and folder pages. */
class PagesPage extends WizardPage {

	private final List<? extends Record> items;
	@SuppressWarnings("rawtypes")
	private final Function<Record, Predicate> filter;
	private final String emptyMessage;
	private final String conflictMessage;
	/**
	 * Replaced as a whole on each validate run; stays empty until createControl has run validate.
	 */
	private List<Record> selection = new ArrayList<>();
	private CheckboxTableViewer viewer;

	PagesPage(NdFileModel model) {
		this("pages", model.getItems(), item -> new NameAndKindFilter((Entry) item), MainMessages.ImportND1UserScalesWizardPage_title,
				MainMessages.ImportND1UserScalesWizardPage_description, MainMessages.ImportND1UserScalesWizardPage_emptySelectionErrorMessage,
				MainMessages.ImportND1UserScalesWizardPage_selectionConflictsErrorMessage);
	}

	@SuppressWarnings("rawtypes")
	PagesPage(String name, List<? extends Record> items, Function<Record, Predicate> filter, String title, String description,
			String emptyMessage, String conflictMessage) {
		super(name, title, null);
		setDescription(description);
		this.items = items;
		this.filter = filter;
		this.emptyMessage = emptyMessage;
		this.conflictMessage = conflictMessage;
	}

	@Override
	public void createControl(Composite parent) {
		viewer = CheckboxTableViewer.newCheckList(parent, SWT.BORDER | SWT.V_SCROLL);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(LabelProvider.createTextProvider(item -> ((Record) item).getName()));
		viewer.setInput(items);
		// Everything starts ticked, so the first validate below can already flag clashes or
		// complete the page.
		viewer.setAllChecked(true);
		viewer.addCheckStateListener(event -> validate());
		setControl(viewer.getControl());
		validate();
	}

	@SuppressWarnings("unchecked")
	private void validate() {
		List<Record> checked = new ArrayList<>();
		for (Object item : viewer.getCheckedElements()) {
			checked.add((Record) item);
		}
		List<Record> clashing = new ArrayList<>();
		for (Record item : checked) {
			// Compares every ticked record with every other one, by identity for the "other"
			// check. In the wizard test, ticked rows 'Major'/1, 'major'/1 and 'Major'/2 flag only
			// the first two, because those two share a name (ignoring case) and a kind.
			if (checked.stream().anyMatch(other -> other != item && filter.apply(item).test(other))) {
				clashing.add(item);
			}
		}
		// One colour object is made per run and shared by all clashing rows; a null background
		// puts the remaining rows back to the table default.
		Color highlight = new Color(ImportWizard.HIGHLIGHT_COLOR);
		for (TableItem row : viewer.getTable().getItems()) {
			row.setBackground(clashing.contains(row.getData()) ? highlight : null);
		}
		// Stored even when the page is invalid, so getSelection always returns the rows ticked at
		// the last check.
		selection = checked;
		// The empty case is tested first, so with nothing ticked the empty message is shown rather
		// than the conflict message.
		String error = checked.isEmpty() ? emptyMessage : clashing.isEmpty() ? null : conflictMessage;
		setErrorMessage(error);
		setPageComplete(error == null);
	}

	List<Record> getSelection() {
		return selection;
	}
}
