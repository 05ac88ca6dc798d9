/*
 * Writes an INFO entry to the application's error log each time a perspective is activated, built
 * from a masked prefix constant followed by the perspective id.
 */
package app.ui;

import app.core.common.ErrorLog;

import java.util.Optional;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PerspectiveAdapter;

class PerspectiveUsageReporter extends PerspectiveAdapter {

	private static final String prefix = decode("", 85, 12, 117, 10, 97, 69, 121, 89);

	final EditorHost owner;

	PerspectiveUsageReporter(final EditorHost owner) {
		this.owner = owner;
	}

	@Override
	public void perspectiveActivated(final IWorkbenchPage page, final IPerspectiveDescriptor desc) {
		// Optional maps a null descriptor to a fallback id instead of throwing, so an entry is
		// still logged; the log is attributed to ApplicationPlugin, not to this class.
		new ErrorLog(ApplicationPlugin.class).log(IStatus.INFO,
				new StringBuilder(prefix) //
						.append(Optional.ofNullable(desc) //
								.map(IPerspectiveDescriptor::getId) //
								.orElse("")) //
						.append("") //
						.toString());
	}

	// Reverses the XOR masking of an obfuscated string constant
	private static String decode(final String encoded, final int seed, final int... key) {
		final char[] chars = encoded.toCharArray();
		int i = 0;
		while (i < chars.length) {
			chars[i] = (char) (chars[i] ^ (seed ^ key[i % key.length]));
			i++;
		}
		return new String(chars).intern();
	}

}
