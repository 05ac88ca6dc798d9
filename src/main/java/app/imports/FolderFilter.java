/*
 * A JFace viewer calls select for each child element, which casts it to Folder and keeps it unless
 * its last path segment starts with a dot.
 */
package app.imports;

import app.core.model.Folder;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/** Hides folders whose name starts with a dot. */
class FolderFilter extends ViewerFilter {

	FolderFilter(ImportFileDialog dialog) {
	}

	@Override
	public boolean select(Viewer viewer, Object parent, Object element) {
		return !((Folder) element).getPath().getFileName().toString().startsWith(".");
	}
}
