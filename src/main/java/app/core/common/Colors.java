/*
 * Holds shared RGB colour constants and cannot be instantiated.
 */
package app.core.common;

import org.eclipse.swt.graphics.RGB;

public final class Colors {

	public static final RGB HIGHLIGHT = new RGB(255, 200, 200);

	private Colors() {
	}
}
