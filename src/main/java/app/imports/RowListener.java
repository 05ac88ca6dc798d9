/*
 * Runs the import step that loads preferences.properties from the ND1 source folder and writes
 * each key and value into the plug-in's preference store as a string. A missing file gives
 * WARNING, a read failure gives ERROR, and otherwise the result is OK. The file path is the
 * message of each status.
 */
package app.imports;

import app.core.common.PageListener;
import app.ui.ApplicationPlugin;
import app.ui.MainMessages;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;

/** Copies the ND1 preferences into the plug-in's preference store. */
class RowListener implements PageListener {

	private final ImportWizard wizard;

	RowListener(ImportWizard wizard) {
		this.wizard = wizard;
	}

	@Override
	public IStatus execute(IProgressMonitor monitor) {
		monitor.subTask(MainMessages.ImportFromND1Wizard_importingPreferencesTaskName);
		String id = ApplicationPlugin.getBundleSymbolicName();
		Path file = ImportWizard.getSourcePath(wizard).resolve("preferences.properties");
		// A directory with that name also counts as missing.
		if (!Files.isRegularFile(file)) {
			return new Status(IStatus.WARNING, id, file.toString());
		}
		Properties properties = new Properties();
		// The whole file is loaded before anything is written, so a read failure leaves the store
		// unchanged.
		try (InputStream in = Files.newInputStream(file)) {
			properties.load(in);
		} catch (IOException e) {
			return new Status(IStatus.ERROR, id, file.toString(), e);
		}
		IPreferenceStore store = ApplicationPlugin.getInstance().getPreferenceStore();
		// Keys in the file overwrite the same keys in the store; keys not in the file keep their
		// current values.
		properties.forEach((key, value) -> store.setValue((String) key, (String) value));
		return new Status(IStatus.OK, id, file.toString());
	}
}
