/*
 * Holds display constants: DEFAULT_DPI is 96 on both axes.
 */
package app.core.common;

import org.eclipse.swt.graphics.Point;

public final class DisplayConstants {

	public static final Point DEFAULT_DPI = new Point(96, 96);

	private DisplayConstants() {
	}
}
