/*
 * Static helpers that build Nebula Opal rounded toolbars and their items from a parent and SWT
 * style bits, with no further setup of their own.
 */
package app.core.common.swt;

import org.eclipse.nebula.widgets.opal.roundedtoolbar.RoundedToolItem;
import org.eclipse.nebula.widgets.opal.roundedtoolbar.RoundedToolbar;
import org.eclipse.swt.widgets.Composite;

/** Creates the perspective bar's rounded toolbar and its items. */
public class RoundedToolbarFactory {
	public static RoundedToolbar createToolbar(Composite parent, int style) {
		return new RoundedToolbar(parent, style);
	}

	public static RoundedToolItem createItem(RoundedToolbar toolbar, int style) {
		return new RoundedToolItem(toolbar, style);
	}
}
