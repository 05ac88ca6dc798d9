/*
 * Tests that PickDataFolderDialog validates the typed path as the text changes, showing a message
 * with a warning, an error or no icon, and that OK returns the trimmed path. Each test opens a
 * non-blocking dialog whose backup folder is dir/backup inside a fresh temporary directory, and
 * closes it afterwards. shownImage finds the shown icon by walking the shell's widget tree for a
 * Label showing one of JFace's shared message images.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import app.diagram.DiagramLibraryMessages;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PickDataFolderDialogTest {

	@TempDir
	Path dir;

	PickDataFolderDialog dialog;

	@BeforeEach
	void open() {
		// Makes sure the default display exists before the dialog is built, since the dialog is
		// given no parent shell.
		Display.getDefault();
		dialog = new PickDataFolderDialog(null, dir.resolve("backup"));
		// Without this, open() would run the event loop until the dialog closed and block the
		// test.
		dialog.setBlockOnOpen(false);
		dialog.open();
	}

	@AfterEach
	void close() {
		dialog.close();
	}

	@Test
	void validFolderIsReturned() throws Exception {
		Path folder = Files.createDirectory(dir.resolve("data"));
		// Spaces around the path are accepted: the path returned on OK equals the folder without
		// them.
		dialog.getPathText().setText(" " + folder + " ");
		assertEquals(MainMessages.PickDataFolderDialog_dialogMessage, dialog.getMessage());
		// A valid path shows the plain message and no message icon.
		assertNull(shownImage(dialog.getShell()));
		dialog.okPressed();
		assertEquals(Window.OK, dialog.getReturnCode());
		assertEquals(folder, dialog.getPath());
	}

	@Test
	void invalidFoldersGiveTheirMessages() throws Exception {
		// Created so that it exists; this is the path the dialog was given as its backup folder in
		// open().
		Path backup = Files.createDirectory(dir.resolve("backup"));
		Path crowded = Files.createDirectory(dir.resolve("crowded"));
		// Creates 10001 files, f0 to f10000, and the test expects the dialog to reject a folder
		// holding that many with the invalid-data-folder message.
		for (int i = 0; i <= 10000; i++) {
			Files.createFile(crowded.resolve("f" + i));
		}
		// The missing path must show a warning icon, the next three bad paths an error icon, and
		// the drive root its own message with no icon.
		expect(dir.resolve("missing"), MainMessages.PickDataFolderDialog_pathDoesNotExistErrorMessage, Dialog.DLG_IMG_MESSAGE_WARNING);
		expect(Files.createFile(dir.resolve("file")), MainMessages.PickDataFolderDialog_pathIsNotFolderErrorMessage, Dialog.DLG_IMG_MESSAGE_ERROR);
		expect(backup, MainMessages.PickDataFolderDialog_equalsBackupFolderErrorMessage, Dialog.DLG_IMG_MESSAGE_ERROR);
		expect(crowded, MainMessages.PickDataFolderDialog_invalidDataFolderErrorMessage, Dialog.DLG_IMG_MESSAGE_ERROR);
		// dir.getRoot() is the root of the file system that holds the temporary directory.
		expect(dir.getRoot(), DiagramLibraryMessages.DataFoldersMessageDialog_invalidDataFolderDriveRootMessage, null);
	}

	private void expect(Path path, String message, String imageKey) {
		dialog.getPathText().setText(path.toString());
		// Passing the path as the assertion message names the failing case.
		assertEquals(message, dialog.getMessage(), path.toString());
		assertEquals(imageKey == null ? null : JFaceResources.getImage(imageKey), shownImage(dialog.getShell()), path.toString());
	}

	private static Image shownImage(Composite composite) {
		for (Control control : composite.getChildren()) {
			// Recurses into nested composites; a Label gives its image and any other control gives
			// null.
			Image image = control instanceof Label ? ((Label) control).getImage() : control instanceof Composite ? shownImage((Composite) control) : null;
			// Compares by identity with JFace's shared registry images, so any other image a label
			// shows is ignored.
			if (image != null && Arrays.asList(Dialog.DLG_IMG_MESSAGE_WARNING, Dialog.DLG_IMG_MESSAGE_ERROR, Dialog.DLG_IMG_MESSAGE_INFO).stream()
					.anyMatch(key -> JFaceResources.getImage(key) == image)) {
				return image;
			}
		}
		return null;
	}
}
