package app.core.common;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * One step of an import, run with the choices of its wizard page.
 */
public interface PageListener {

	/**
	 * Reports progress to the monitor and returns the step's outcome as a status.
	 */
	IStatus execute(IProgressMonitor monitor) throws CoreException;
}
