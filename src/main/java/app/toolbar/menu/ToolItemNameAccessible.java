/*
 * Supplies accessible names for the renderer's rounded toolbar items, answering each name request
 * with the matching item's tooltip text.
 */
package app.toolbar.menu;

import org.eclipse.nebula.widgets.opal.roundedtoolbar.RoundedToolItem;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;

class ToolItemNameAccessible extends AccessibleAdapter {
    final PerspectiveBarControl renderer;

    ToolItemNameAccessible(PerspectiveBarControl renderer) {
        this.renderer = renderer;
    }

    @Override
    public void getName(AccessibleEvent e) {
        // Child IDs outside 0 to itemCount-1 leave the result unset; for example, with 3 items, ID
        // 3 or a negative ID returns here.
        if (e.childID < 0 || e.childID >= PerspectiveBarControl.getToolbar(renderer).getItemCount()) {
            return;
        }

        RoundedToolItem item = PerspectiveBarControl.getToolbar(renderer).getItem(e.childID);
        if (item != null) {
            e.result = item.getTooltipText();
        }
    }
}
