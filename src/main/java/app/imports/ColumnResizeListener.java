/*
 * Handles each resize event by reading the client width of the dialog's tree, which excludes
 * scrollbars and borders, and giving that width to the column it was built with.
 */
package app.imports;

import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;

/** Makes the column fill the tree's client width. */
class ColumnResizeListener extends ControlAdapter {
	final ImportFileDialog dialog;
	final TreeViewerColumn column;

	ColumnResizeListener(ImportFileDialog dialog, TreeViewerColumn column) {
		this.dialog = dialog;
		this.column = column;
	}

	@Override
	public void controlResized(ControlEvent e) {
		column.getColumn().setWidth(dialog.treeViewer.getTree().getClientArea().width);
	}
}
