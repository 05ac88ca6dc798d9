/*
 * Labels tree folders with their full path when they are top data folders of the model and with
 * only their last name segment otherwise. Tooltips always show the full path.
 */
package app.core.model.view.tree;

import app.core.model.Folder;
import app.core.model.FolderModel;
import app.core.model.Model;

import org.eclipse.jface.viewers.ColumnLabelProvider;

/** Labels folders by name and the model's data folders by full path. */
public class ImportLabelProvider extends ColumnLabelProvider {

	private Model root;

	public ImportLabelProvider(Model root) {
		this.root = root;
	}

	public void setRoot(Model root) {
		this.root = root;
	}

	@Override
	public String getText(Object element) {
		Folder folder = (Folder) element;
		// Membership relies on Folder.equals, which compares paths, so a new Folder object for a
		// top path still gets the full path. root must be a FolderModel.
		return ((FolderModel) root).getFolders().contains(folder) ? folder.getPath().toString() : folder.getPath().getFileName().toString();
	}

	@Override
	public String getToolTipText(Object element) {
		return ((Folder) element).getPath().toString();
	}
}
