/*
 * Builds Status objects tagged with the owner class and hands them to the application plug-in's
 * log. Every overload ends in log(IStatus), and the array form joins its lines with the platform
 * line separator into one INFO entry.
 */
package app.core.common;

import app.ui.ApplicationPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Writes to the Eclipse log of the plug-in that holds the owner class.
 */
public class ErrorLog {

	private final Class<?> owner;

	public ErrorLog(Class<?> owner) {
		this.owner = owner;
	}

	public void log(int severity, String message) {
		log(new Status(severity, owner, message));
	}

	public void log(String message, Throwable e) {
		log(new Status(IStatus.ERROR, owner, message, e));
	}

	public void log(String[] lines) {
		log(IStatus.INFO, String.join(System.lineSeparator(), lines));
	}

	public void log(IStatus status) {
		ApplicationPlugin.getInstance().getLog().log(status);
	}
}
