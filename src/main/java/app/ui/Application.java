/*
 * Starts the program: creates the display and makes sure the instance location, which holds the
 * data folder, is set, asking with PickDataFolderDialog if it is not. It then registers that
 * folder with ImportRegistry and runs the workbench until it ends. The display is disposed on
 * every way out of start. stop closes a running workbench on its own display thread.
 */
package app.ui;

import app.core.model.imports.ImportRegistry;
import app.diagram.folder.ImportChecker;

import java.io.File;

import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Asks for the data folder when none is set, then runs the workbench on it.
 */
public class Application implements IApplication {

	@Override
	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			Location instance = Platform.getInstanceLocation();
			if (!instance.isSet()) {
				// The dialog gets the backup folder from ImportChecker. Cancelling ends the
				// program with EXIT_OK before any workbench exists.
				PickDataFolderDialog dialog = new PickDataFolderDialog(null, ImportChecker.backupFolder());
				if (dialog.open() != Window.OK) {
					return EXIT_OK;
				}
				// The second argument locks the location, so a second running copy cannot take the
				// same data folder.
				instance.set(dialog.getPath().toUri().toURL(), true);
			}
			// The location's file URL is turned back into a filesystem path; registration happens
			// before the workbench starts.
			ImportRegistry.getInstance().register(new File(instance.getURL().getFile()).toPath());
			int code = PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
				@Override
				public String getInitialWindowPerspectiveId() {
					return Perspective.ID;
				}

				@Override
				public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
					return new EditorHost(configurer);
				}
			});
			// A restart request from the workbench maps to EXIT_RESTART; every other return code
			// ends with EXIT_OK.
			return code == PlatformUI.RETURN_RESTART ? EXIT_RESTART : EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	@Override
	public void stop() {
		if (!PlatformUI.isWorkbenchRunning()) {
			return;
		}
		IWorkbench workbench = PlatformUI.getWorkbench();
		// syncExec runs close on the UI thread and waits for it, since stop may be called from
		// another thread.
		workbench.getDisplay().syncExec(workbench::close);
	}
}
