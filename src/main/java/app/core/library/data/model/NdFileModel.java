/*
 * Opens a folder's library.db through the shared item-file base and reads each row as an Entry
 * that keeps its kind. open requires the file to exist, and openOrCreate creates the table when it
 * is missing.
 */
package app.core.library.data.model;

import app.core.data.model.ItemFileModel;
import app.core.data.records.Entry;

import java.io.IOException;
import java.nio.file.Path;
import java.sql.SQLException;

/** The library entries of a folder (library.db). */
public class NdFileModel extends ItemFileModel<Entry> {

	private NdFileModel(Path folder, boolean create) throws IOException, SQLException {
		super(folder, "library.db", create);
	}

	public static NdFileModel open(Path folder) throws IOException, SQLException {
		return new NdFileModel(folder, false);
	}

	public static NdFileModel openOrCreate(Path folder) throws IOException, SQLException {
		return new NdFileModel(folder, true);
	}

	@Override
	protected Entry item(String name, int kind, String data) {
		// Keeping the kind means put later replaces an entry only when both name and kind match.
		return new Entry(name, kind, data);
	}
}
