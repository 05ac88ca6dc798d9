/*
 * Window advisor that turns on the cool bar and, before the window opens, adds two perspective
 * listeners, each handed this advisor.
 */
package app.ui;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * The window advisor: the perspective listeners follow the window's perspective switches.
 */
public class EditorHost extends WorkbenchWindowAdvisor {

	/**
	 * Static, so one value is shared by the advisors of all windows; read through isFlagSet.
	 */
	private static boolean flag;

	public EditorHost(IWorkbenchWindowConfigurer configurer) {
		super(configurer);
	}

	@Override
	public void preWindowOpen() {
		getWindowConfigurer().setShowCoolBar(true);
		IWorkbenchWindow window = getWindowConfigurer().getWindow();
		window.addPerspectiveListener(new EditorAreaHider(this));
		window.addPerspectiveListener(new PerspectiveUsageReporter(this));
	}

	static boolean isFlagSet() {
		return flag;
	}
}
