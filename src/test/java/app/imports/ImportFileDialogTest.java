/*
 * UI tests for ImportFileDialog on a real display. Each test creates a temporary data folder
 * holding 'a', registers it with ImportRegistry, opens the dialog without blocking, and drives it
 * by sending SWT events. Helpers walk the tree by item text, select an item and fire the selection
 * event, and search a shell's widgets by type and test. The cases cover OK returning the chosen
 * folder, the validation messages, creating a folder, hiding dot folders, letting go of a closed
 * dialog, and showing a data folder registered while the dialog is open.
 */
package app.imports;

import static org.junit.jupiter.api.Assertions.*;

import app.core.model.imports.ImportRegistry;
import app.ui.Host;
import app.ui.MainMessages;

import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.Predicate;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class ImportFileDialogTest {

	static Display display;
	@TempDir
	Path data;
	ImportFileDialog dialog;

	@BeforeAll
	static void start() throws Exception {
		// Host.start runs once for the whole class, before the display is fetched.
		Host.start();
		display = Display.getDefault();
	}

	@AfterEach
	void close() {
		// Every test opens at least one dialog, so dialog is set; only the one opened last is
		// closed here.
		dialog.close();
	}

	ImportFileDialog open(app.core.model.Folder initial) throws Exception {
		Files.createDirectories(data.resolve("a"));
		// Each test has its own temporary folder, so registration is repeated on every open.
		ImportRegistry.getInstance().register(data);
		dialog = new ImportFileDialog(new Shell(display), initial);
		// With blocking off, open returns at once and the test thread drives the event loop
		// itself.
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	TreeItem item(String... texts) {
		TreeItem[] items = dialog.treeViewer.getTree().getItems();
		TreeItem found = null;
		for (String text : texts) {
			// Each step searches only the children of the previous match. item(data path, "a")
			// finds the root item showing the data path, then its child 'a'. A miss leaves an
			// empty array for later steps, so null is returned.
			found = Arrays.stream(items).filter(i -> i.getText().equals(text)).findFirst().orElse(null);
			items = found == null ? new TreeItem[0] : found.getItems();
		}
		return found;
	}

	void select(TreeItem item) {
		Tree tree = item.getParent();
		tree.setSelection(item);
		Event event = new Event();
		event.item = item;
		// Tree.setSelection fires no event, so the Selection event is sent by hand for the viewer
		// to report the change.
		tree.notifyListeners(SWT.Selection, event);
	}

	static <T> T find(Composite parent, Class<T> type, Predicate<T> test) {
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child) && test.test(type.cast(child))) {
				return type.cast(child);
			}
			// Searches a child's whole subtree before the next child, so the first match in that
			// order is returned.
			T found = child instanceof Composite ? find((Composite) child, type, test) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	Button ok(Shell shell) {
		// Dialog buttons hold their id as data, which is how the OK button is told apart from the
		// others.
		return find(shell, Button.class, b -> Integer.valueOf(IDialogConstants.OK_ID).equals(b.getData()));
	}

	@Test
	void okGivesTheChosenFolderWhichTheNextDialogSelects() throws Exception {
		open(null);
		select(item(data.toString(), "a"));
		ok(dialog.getShell()).notifyListeners(SWT.Selection, new Event());
		assertEquals(data.resolve("a"), dialog.getInitialFolder().getPath());

		// The folder returned by the first dialog is passed to a second one, which must preselect
		// 'a' and enable OK.
		open(dialog.getInitialFolder());
		assertEquals("a", dialog.treeViewer.getTree().getSelection()[0].getText());
		assertTrue(ok(dialog.getShell()).isEnabled());
	}

	@Test
	void noSelectionOrAMissingFolderKeepsOkDisabled() throws Exception {
		open(null);
		assertEquals(MainMessages.ImportFileDialog2_validationMessageNoSelection, dialog.getErrorMessage());
		assertFalse(ok(dialog.getShell()).isEnabled());

		// 'a' is deleted after the tree was built, so the tree still shows it and selecting it
		// must be rejected.
		Files.delete(data.resolve("a"));
		select(item(data.toString(), "a"));
		assertEquals(MainMessages.ImportFileDialog2_validationMessageNotExistingSelected, dialog.getErrorMessage());
		assertFalse(ok(dialog.getShell()).isEnabled());
	}

	@Test
	void newFolderIsCreatedUnderTheSelectedOneAndSelected() throws Exception {
		open(null);
		select(item(data.toString()));
		// The input dialog blocks in its own event loop, so this timer fills in "new" and presses
		// its OK from inside that loop after 200 ms.
		display.timerExec(200, () -> {
			Shell input = Arrays.stream(display.getShells()).filter(s -> s.getData() instanceof InputDialog).findFirst().get();
			find(input, Text.class, t -> true).setText("new");
			ok(input).notifyListeners(SWT.Selection, new Event());
		});
		find(dialog.getShell(), Button.class, b -> b.getText().equals(MainMessages.ImportFileDialog2_buttonNewFolder)).notifyListeners(SWT.Selection, new Event());
		assertTrue(Files.isDirectory(data.resolve("new")));
		assertEquals(item(data.toString(), "new"), dialog.treeViewer.getTree().getSelection()[0]);
		assertTrue(ok(dialog.getShell()).isEnabled());
	}

	@Test
	void dotFoldersAreHidden() throws Exception {
		Files.createDirectories(data.resolve(".hidden"));
		open(null);
		// Of 'a' and '.hidden', only 'a' is listed.
		assertEquals(1, item(data.toString()).getItems().length);
	}

	@Test
	void aClosedDialogIsLetGo() throws Exception {
		// The weak reference lets the test see whether anything still holds the closed dialog once
		// a new one is open.
		WeakReference<ImportFileDialog> closed = new WeakReference<>(open(null));
		dialog.close();
		open(null);
		// Up to 20 rounds of dispatching pending events, collecting garbage and waiting 50 ms, so
		// queued UI tasks can finish before the reference is checked.
		for (int i = 0; i < 20 && closed.get() != null; i++) {
			while (display.readAndDispatch()) {
			}
			System.gc();
			Thread.sleep(50);
		}
		assertNull(closed.get());
	}

	@Test
	void aDataFolderRegisteredMeanwhileIsShown(@TempDir Path other) throws Exception {
		open(null);
		ImportRegistry.getInstance().register(other);
		// Drains the event queue so that UI work queued by the registration runs before the tree
		// is checked.
		while (display.readAndDispatch()) {
		}
		assertNotNull(item(other.toString()));
	}
}
