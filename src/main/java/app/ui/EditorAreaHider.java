/*
 * Listens for perspective events on behalf of an editor host and hides the page's editor area
 * whenever a perspective is opened or activated. The one exception is the perspective whose id is
 * stored as a masked constant.
 */
package app.ui;

import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PerspectiveAdapter;

class EditorAreaHider extends PerspectiveAdapter {

	private static final String perspectiveId = decode("", 51, 40, 76, 83, 29, 88, 39, 53);

	final EditorHost owner;

	EditorAreaHider(final EditorHost owner) {
		this.owner = owner;
	}

	@Override
	public void perspectiveActivated(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
		hideEditorArea(page, perspective);
	}

	@Override
	public void perspectiveOpened(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
		hideEditorArea(page, perspective);
	}

	private void hideEditorArea(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
		if (perspective.getId().equals(perspectiveId)) {
			return;
		}
		// Returning early when the area is already hidden avoids a redundant layout change.
		if (!page.isEditorAreaVisible()) {
			return;
		}
		page.setEditorAreaVisible(false);
	}

	// Reverses the XOR masking of an obfuscated string constant
	private static String decode(final String encoded, final int seed, final int... key) {
		// Each char is XORed with seed XOR the key entry at its index modulo the key length; since
		// XOR undoes itself, the same routine both masks and unmasks.
		final char[] chars = encoded.toCharArray();
		int i = 0;
		while (i < chars.length) {
			chars[i] = (char) (chars[i] ^ (seed ^ key[i % key.length]));
			i++;
		}
		return new String(chars).intern();
	}

}
