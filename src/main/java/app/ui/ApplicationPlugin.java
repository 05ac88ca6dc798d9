/*
 * Keeps the running UI plugin in a static field so static helpers can reach its OSGi bundle: the
 * constructor stores it, and stop clears it before the superclass shuts down. Image descriptors
 * are looked up inside this bundle by a path relative to its root.
 */
package app.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class ApplicationPlugin extends AbstractUIPlugin {

	private static ApplicationPlugin instance;

	public ApplicationPlugin() {
		instance = this;
	}

	@Override
	public void start(final BundleContext context) throws Exception {
		super.start(context);
	}

	@Override
	public void stop(final BundleContext context) throws Exception {
		instance = null;
		super.stop(context);
	}

	public static ApplicationPlugin getInstance() {
		return instance;
	}

	public static ImageDescriptor imageDescriptorFor(final String path) {
		return imageDescriptorFromPlugin(getBundleSymbolicName(), path);
	}

	/**
	 * Needs a live instance: before construction or after stop the field is null and this throws
	 * NullPointerException.
	 */
	public static String getBundleSymbolicName() {
		return instance.getBundle().getSymbolicName();
	}

	static {
		if (getCachedStrings() != null) {
			setCachedStrings(new String[5]);
		}
	}

	private static String[] cachedStrings;

	public static void setCachedStrings(String[] cachedStrings) {
		ApplicationPlugin.cachedStrings = cachedStrings;
	}

	public static String[] getCachedStrings() {
		return cachedStrings;
	}

}
