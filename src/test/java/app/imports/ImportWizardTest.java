/*
 * Tests for ImportWizard that build a fake ND1 folder in a temporary directory and drive the
 * wizard. The folder has a few files, up to three SQLite databases with an items(name, kind, data)
 * table, and a preferences file. Each test opens the wizard without blocking and checks its pages
 * or runs its steps directly. Helpers collect all widgets of a type under a control and toggle
 * check buttons with a Selection event. The cases cover a full finish, what the choice page
 * enables, the path checks on the files page, clashing library entries, and keeping or overwriting
 * an existing diagram.
 */
package app.imports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.archive.data.model.ArchiveFileModel;
import app.core.book.data.model.SecondaryFileModel;
import app.core.data.records.Entry;
import app.core.library.data.model.NdFileModel;
import app.core.model.imports.ImportRegistry;
import app.ui.ApplicationPlugin;
import app.ui.Host;
import app.ui.MainMessages;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.sqlite.JDBC;

class ImportWizardTest {

	@TempDir
	Path dir;
	ImportWizard wizard;
	WizardDialog dialog;

	@BeforeAll
	static void start() throws Exception {
		Host.start();
	}

	@AfterEach
	void close() {
		// A test may end with the wizard already closed by Finish, and a closed dialog has no
		// shell, so close is called only when one exists.
		if (dialog.getShell() != null) {
			dialog.close();
		}
	}

	/** An ND1 folder: with or without diagrams, the .db files with the given rows (null: no file), preferences. */
	Path nd1(boolean diagrams, String library, String book, String archive) throws Exception {
		Path nd1 = dir.resolve("nd1");
		// '.hidden/c' is in both lists, so every fake folder has a dot folder. Without diagrams,
		// only 'notes.txt' sits next to it.
		for (String file : diagrams ? List.of(".hidden/c", "a", "sub/b") : List.of(".hidden/c", "notes.txt")) {
			write(nd1.resolve(file), "new");
		}
		db(nd1.resolve("library.db"), library);
		db(nd1.resolve("book.db"), book);
		db(nd1.resolve("archive.db"), archive);
		// Written in every case, so preferences can always be imported.
		write(nd1.resolve("preferences.properties"), "importTest=v");
		return nd1;
	}

	static void write(Path file, String text) throws Exception {
		Files.createDirectories(file.getParent());
		Files.writeString(file, text);
	}

	static void db(Path file, String rows) throws Exception {
		// Null means no database file at all; an empty string creates the table with no rows.
		if (rows != null) {
			try (Connection connection = new JDBC().connect("jdbc:sqlite:" + file, new Properties()); Statement statement = connection.createStatement()) {
				statement.executeUpdate("CREATE TABLE IF NOT EXISTS items(name TEXT, kind INTEGER, data TEXT)");
				if (!rows.isEmpty()) {
					// rows is an SQL VALUES list such as ('Major',1,'x'),('Major',2,'y'), inserted
					// as written.
					statement.executeUpdate("INSERT INTO items VALUES " + rows);
				}
			}
		}
	}

	Path open(Path nd1) throws Exception {
		// createDirectories also accepts an existing folder and returns its path, so a test that
		// made the data folder first can still call open.
		Path data = Files.createDirectories(dir.resolve("data"));
		Shell shell = new Shell(Display.getDefault());
		wizard = new ImportWizard(nd1, data);
		dialog = new WizardDialog(shell, wizard);
		dialog.setBlockOnOpen(false);
		dialog.open();
		return data;
	}

	static <T extends Control> List<T> all(Control control, Class<T> type) {
		List<T> found = new ArrayList<>();
		// Includes the control itself and visits children in order, so an index such as get(1)
		// follows the order in which the widgets were created.
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				found.addAll(all(child, type));
			}
		}
		return found;
	}

	static void toggle(Button button) {
		// Button.setSelection fires no event, so the Selection event is sent to run the page's
		// listeners.
		button.setSelection(!button.getSelection());
		button.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	void finishImportsDiagramsItemsAndPreferences() throws Exception {
		// The source library has 'Major' with kinds 1 and 2; the target library below already
		// holds 'major'/1 and 'Major'/3.
		Path nd1 = nd1(true, "('Major',1,'x'),('Major',2,'y')", "('T',0,'t')", "('Drop D',0,'d')");
		Path data = Files.createDirectories(dir.resolve("data"));
		db(data.resolve("library.db"), "('major',1,'old'),('Major',3,'z')");
		ImportRegistry.getInstance().register(data);
		open(nd1);
		// The Finish button is found by its label.
		Button finish = all(dialog.getShell(), Button.class).stream().filter(b -> b.getText().equals(IDialogConstants.FINISH_LABEL)).findFirst().get();
		assertTrue(finish.isEnabled());
		finish.notifyListeners(SWT.Selection, new Event());
		// Pending events are processed until the queue is empty, so work queued by Finish runs
		// before the results are checked.
		try {
			while (Display.getDefault().readAndDispatch()) {
			}
		} catch (IllegalStateException e) {
			// the success message needs the running workbench; the program run shows it
		}
		assertEquals("new", Files.readString(data.resolve("sub/b")));
		assertTrue(Files.exists(data.resolve("a")));
		// The dot folder in the source is not copied.
		assertFalse(Files.exists(data.resolve(".hidden")));
		try (NdFileModel library = NdFileModel.open(data); SecondaryFileModel book = SecondaryFileModel.open(data);
				ArchiveFileModel archive = ArchiveFileModel.open(data)) {
			// The target's 'Major'/3 stays, 'major'/1 'old' is gone, and both imported rows follow
			// it, so an imported entry replaced the one with the same kind and the same name
			// ignoring case.
			assertEquals(List.of("Major3z", "Major1x", "Major2y"),
					library.getItems().stream().map(e -> e.getName() + e.getKind() + e.getData()).collect(Collectors.toList()));
			assertEquals("t", book.getItems().get(0).getData());
			assertEquals("Drop D", archive.getItems().get(0).getName());
		}
		assertEquals("v", ApplicationPlugin.getInstance().getPreferenceStore().getString("importTest"));
	}

	@Test
	void choicePageTellsWhatCannotBeImportedAndNeedsOneBox() throws Exception {
		// No diagrams, no library file, a book table with no rows, and an archive with one
		// NULL-named row and one valid row.
		Path nd1 = nd1(false, null, "", "(NULL,0,'bad'),('Drop D',0,'d')");
		open(nd1);
		ChoicePage page = ImportWizard.getChoicePage(wizard);
		List<Button> boxes = all(page.getControl(), Button.class);
		// Five boxes, in the order diagrams, library, book, archive, preferences: the first three
		// are disabled for lack of content.
		assertEquals(List.of(false, false, false, true, true), boxes.stream().map(Button::isEnabled).collect(Collectors.toList()));
		assertEquals(List.of(MainMessages.ImportND1ResourcesWizardPage_noUserDiagramsAvailableMessage, MainMessages.ImportND1ResourcesWizardPage_dbNotAvailableMessage,
				MainMessages.ImportND1ResourcesWizardPage_noUserTemplatesAvailableMessage, "", MainMessages.ImportND1ResourcesWizardPage_importPreferencesLabelText),
				all(page.getControl(), Label.class).stream().map(Label::getText).collect(Collectors.toList()));
		// The folder page lists only 'Drop D'; the NULL-named row is left out, and the archive
		// model records a warning for it.
		assertEquals(1, all(ImportWizard.getFolderPage(wizard).getControl(), Table.class).get(0).getItemCount());
		try (ArchiveFileModel archive = ArchiveFileModel.open(nd1)) {
			assertTrue(archive.hasWarnings());
		}
		// Archive and preferences start ticked, so unticking the archive still leaves one box and
		// the page stays complete.
		toggle(boxes.get(3));
		assertTrue(page.isPageComplete());
		// With preferences unticked too, no box is left, so the page blocks with the
		// select-resources message.
		toggle(boxes.get(4));
		assertFalse(page.isPageComplete());
		assertEquals(MainMessages.ImportND1ResourcesWizardPage_selectResourcesErrorMessage, page.getErrorMessage());
	}

	@Test
	void filesPageChecksTheFolder() throws Exception {
		Path nd1 = nd1(true, null, null, null);
		Path data = open(nd1);
		FilesPage page = ImportWizard.getFilesPage(wizard);
		Text text = all(page.getControl(), Text.class).get(0);
		// Each pair is the typed path and the expected error, where null means valid. A folder
		// inside the ND1 folder conflicts, while the empty data folder is accepted.
		String[][] cases = { { "", MainMessages.ImportND1DiagramsWizardPage_pathIsEmptyErrorMessage },
				{ data.resolve("missing").toString(), MainMessages.ImportND1DiagramsWizardPage_pathDoesNotExistErrorMessage },
				{ nd1.resolve("a").toString(), MainMessages.ImportND1DiagramsWizardPage_pathIsNotFolderErrorMessage },
				{ nd1.resolve("sub").toString(), MainMessages.ImportND1DiagramsWizardPage_selectionConflictsErrorMessage },
				{ data.toString(), null } };
		for (String[] check : cases) {
			// Text.setText sends a Modify event, so the page validates on each assignment without
			// further events.
			text.setText(check[0]);
			assertEquals(check[1], page.getErrorMessage(), check[0]);
			assertEquals(check[1] == null, page.isPageComplete());
		}
	}

	@Test
	void clashingEntriesKeepThePageIncomplete() throws Exception {
		// 'Major'/1 and 'major'/1 clash despite the case difference; 'Major'/2 differs in kind.
		open(nd1(true, "('Major',1,'x'),('major',1,'y'),('Major',2,'z')", null, null));
		PagesPage page = ImportWizard.getPagesPage(wizard);
		Table table = (Table) page.getControl();
		assertEquals(List.of(true, true, false), highlighted(table));
		assertFalse(page.isPageComplete());
		assertEquals(MainMessages.ImportND1UserScalesWizardPage_selectionConflictsErrorMessage, page.getErrorMessage());
		Event event = new Event();
		// A Selection event with CHECK detail is how a table reports a tick change, which reaches
		// the viewer's check-state listener and so validate.
		event.detail = SWT.CHECK;
		event.item = table.getItem(1);
		table.getItem(1).setChecked(false);
		table.notifyListeners(SWT.Selection, event);
		assertEquals(List.of(false, false, false), highlighted(table));
		assertTrue(page.isPageComplete());
		// With the middle row unticked, the selection keeps table order: 'x' then 'z'.
		assertEquals(List.of("x", "z"), page.getSelection().stream().map(r -> r.getData()).collect(Collectors.toList()));
	}

	static List<Boolean> highlighted(Table table) {
		// Unhighlighted rows return the table's default background, so the RGB comparison gives
		// false for them.
		return List.of(table.getItems()).stream().map(TableItem::getBackground).map(c -> c.getRGB().equals(ImportWizard.HIGHLIGHT_COLOR)).collect(Collectors.toList());
	}

	@Test
	void existingDiagramIsKeptUnlessOverwrite() throws Exception {
		Path data = open(nd1(true, null, null, null));
		write(data.resolve("a"), "old");
		// 'a' already exists in the data folder, so the load step keeps it and warns, yet still
		// copies 'sub/b'.
		assertEquals(IStatus.WARNING, ImportWizard.getLoadListener(wizard).execute(new NullProgressMonitor()).getSeverity());
		assertEquals("old", Files.readString(data.resolve("a")));
		assertEquals("new", Files.readString(data.resolve("sub/b")));
		// The second button on the files page turns on overwriting; after it, the same step
		// reports OK and replaces 'a'.
		toggle(all(ImportWizard.getFilesPage(wizard).getControl(), Button.class).get(1));
		assertEquals(IStatus.OK, ImportWizard.getLoadListener(wizard).execute(new NullProgressMonitor()).getSeverity());
		assertEquals("new", Files.readString(data.resolve("a")));
	}
}
