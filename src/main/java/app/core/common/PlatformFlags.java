/*
 * Platform flags computed once from SWT's windowing platform name at class load, so at most one is
 * true.
 */
package app.core.common;

import org.eclipse.swt.SWT;

public final class PlatformFlags {

	public static final boolean IS_LINUX = "gtk".equals(SWT.getPlatform());

	public static final boolean IS_WINDOWS = "win32".equals(SWT.getPlatform());

	public static final boolean IS_MAC = "cocoa".equals(SWT.getPlatform());

	private PlatformFlags() {
	}
}
