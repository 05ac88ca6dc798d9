/*
 * Validates the dialog's path field on every edit and leaves one message on the dialog. Parse and
 * existence failures return early, before the hint shell is touched. Otherwise the dialog's
 * checker classifies the path, and each result maps to a message and severity.
 */
package app.ui;

import app.common.CommonMessages;
import app.diagram.DiagramLibraryMessages;
import app.diagram.folder.ImportChecker;

import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class DataFolderTextListener implements ModifyListener {
	final PickDataFolderDialog page;
	
	DataFolderTextListener(PickDataFolderDialog page) {
		this.page = page;
	}
	
	@Override
	public void modifyText(ModifyEvent e) {
	    // Text that is not a valid path is reported as a folder that does not exist; surrounding
	    // spaces are trimmed first.
	    Path path;
	    try {
	    	path = Paths.get(page.getPathText().getText().trim());
	    } catch (InvalidPathException ex) {
	    	page.setMessage(MainMessages.PickDataFolderDialog_pathDoesNotExistErrorMessage, IMessageProvider.WARNING);
	    	return;
	    }
    	// Read once per edit; it only changes the outcome when the checker returns VALID.
    	boolean release = EditorHost.isFlagSet();
	    
	    if (Files.notExists(path)) {
	    	page.setMessage(MainMessages.PickDataFolderDialog_pathDoesNotExistErrorMessage, IMessageProvider.WARNING);
	    	return;
	    }
	    
	    // Existence could not be determined either way
	    if (!Files.exists(path)) {
	    	page.setMessage(MainMessages.PickDataFolderDialog_pathIsNotWritableErrorMessage, IMessageProvider.ERROR);
	    	return;
	    }
	    
	    // Reached only for a path that exists, so the hint stays as it was while the text is
	    // unparsable or missing.
	    if (page.getHintShell() != null) page.getHintShell().setVisible(false);
	    
	    switch (page.getChecker().check(path)) {
		    case VALID:
		    	// With the flag set, a VALID path gets the backup-folder error and skips the
		    	// writable and directory checks.
		    	if (release) {
			    	page.setMessage(MainMessages.PickDataFolderDialog_equalsBackupFolderErrorMessage, IMessageProvider.ERROR);
		    		break;
		    	}
		    	// Falls through to the regular folder checks
		    default:
		    	// Writable
		    	if (!ImportChecker.isWritable(path)) {
			    	page.setMessage(MainMessages.PickDataFolderDialog_pathIsNotWritableErrorMessage, IMessageProvider.ERROR);
			    	break;
		    	}
		    		
		        // Is a directory
		        if (!Files.isDirectory(path)) {
			    	page.setMessage(MainMessages.PickDataFolderDialog_pathIsNotFolderErrorMessage, IMessageProvider.ERROR);
			    	break;
		    	}
		    	
		    	// Only this path restores the plain message with no severity, clearing an earlier
		    	// warning or error.
		    	page.setMessage(MainMessages.PickDataFolderDialog_dialogMessage);
		        break;
		    case INVALID_IS_BACKUP_FOLDER:
		    	page.setMessage(MainMessages.PickDataFolderDialog_equalsBackupFolderErrorMessage, IMessageProvider.ERROR);
		    	break;
		    case INVALID_TOO_MANY_FILES_FOLDERS:
		    	page.setMessage(MainMessages.PickDataFolderDialog_invalidDataFolderErrorMessage, IMessageProvider.ERROR);
		    	break;
		    case INVALID_DRIVE_ROOT:
		    	// Drive-root and unknown results use the one-argument setMessage, so they carry no
		    	// severity level.
		    	page.setMessage(DiagramLibraryMessages.DataFoldersMessageDialog_invalidDataFolderDriveRootMessage);
		    	break;
		    case INVALID_PROTECTED_LOCATION_ON_MAC:
		    	// The char is appended as a space between the two messages.
		    	String description = MainMessages.PickDataFolderDialog_invalidDataFolderProtectedLocationMessage
		    		+ ' ' + CommonMessages.SharedMessage_HowToResolveInvalidDataFolderProtectedLocationMessage;
		    	page.setMessage(description, IMessageProvider.WARNING);
		    	break;
		    case INVALID_UNKNOWN:
		    	page.setMessage(DiagramLibraryMessages.DataFoldersMessageDialog_invalidDataFolderUnknownErrorMessage);
		    	break;
	    }
	}
}
