/*
 * Stores the data folders as a single preference string joined with the platform path separator
 * and parses it again on every read. register(Path) appends a normalized absolute path unless it
 * is already listed, writes the string back and then runs the listeners added through
 * register(Runnable).
 */
package app.core.model.imports;

import app.ui.ApplicationPlugin;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * The registered data folders, kept in the plug-in's preferences in the order they were registered; the
 * program registers its instance location first.
 */
public final class ImportRegistry {

	private static final String DATA_FOLDERS = "dataFolders";

	private static final ImportRegistry INSTANCE = new ImportRegistry();

	private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

	private ImportRegistry() {
	}

	public static ImportRegistry getInstance() {
		return INSTANCE;
	}

	public List<Path> getSource() {
		List<Path> folders = new ArrayList<>();
		// Empty pieces, such as those between doubled separators, are skipped.
		for (String folder : store().getString(DATA_FOLDERS).split(File.pathSeparator)) {
			if (!folder.isEmpty()) {
				folders.add(Paths.get(folder));
			}
		}
		return folders;
	}

	/**
	 * Synchronized so that two concurrent registrations cannot both read the old list and lose one
	 * of the additions.
	 */
	public synchronized void register(Path folder) {
		List<Path> folders = getSource();
		Path path = folder.toAbsolutePath().normalize();
		if (folders.contains(path)) {
			return;
		}
		folders.add(path);
		store().setValue(DATA_FOLDERS, String.join(File.pathSeparator, folders.stream().map(Path::toString).toArray(String[]::new)));
		// Listeners run on the registering thread after the store is updated, and the
		// copy-on-write list lets a listener unregister while the list is being iterated.
		listeners.forEach(Runnable::run);
	}

	public void register(Runnable listener) {
		listeners.add(listener);
	}

	public void unregister(Runnable listener) {
		listeners.remove(listener);
	}

	private static IPreferenceStore store() {
		return ApplicationPlugin.getInstance().getPreferenceStore();
	}
}
