/*
 * Listens on one menu and disposes it once it has been hidden; the shown event is ignored.
 */
package app.toolbar.menu;

import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;

class MenuDisposer implements MenuListener {
    final PerspectiveBarControl renderer;

    private final Menu menu;

    MenuDisposer(PerspectiveBarControl renderer, Menu menu) {
        this.renderer = renderer;
        this.menu = menu;
    }

    @Override
    public void menuHidden(MenuEvent e) {
        // Disposal is queued with asyncExec instead of run here, so the menu is not destroyed
        // while SWT is still delivering its hide event.
        Display.getDefault().asyncExec(menu::dispose);
    }

    @Override
    public void menuShown(MenuEvent e) {
    }
}
