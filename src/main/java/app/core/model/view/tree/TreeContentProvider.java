/*
 * Feeds a JFace tree viewer with a FolderModel's top folders and, under each, the subfolders found
 * on disk at the time of asking.
 */
package app.core.model.view.tree;

import app.core.model.Folder;
import app.core.model.FolderModel;

import org.eclipse.jface.viewers.ITreeContentProvider;

/** The data folders of a FolderModel and their subfolders. */
public class TreeContentProvider implements ITreeContentProvider {

	@Override
	public Object[] getElements(Object input) {
		return ((FolderModel) input).getFolders().toArray();
	}

	@Override
	public Object[] getChildren(Object parent) {
		return ((Folder) parent).getFolders().toArray();
	}

	@Override
	public Object getParent(Object element) {
		return ((Folder) element).getParent();
	}

	@Override
	public boolean hasChildren(Object element) {
		// Lists the directory again just to answer, which costs a disk read for each node.
		return !((Folder) element).getFolders().isEmpty();
	}
}
