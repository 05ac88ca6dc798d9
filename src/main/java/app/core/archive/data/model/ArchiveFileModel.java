/*
 * Opens a folder's archive.db through the shared item-file base and reads each row as a Record.
 * open fails when the file is missing, while openOrCreate creates the items table when needed.
 */
package app.core.archive.data.model;

import app.core.data.model.ItemFileModel;
import app.core.data.records.Record;

import java.io.IOException;
import java.nio.file.Path;
import java.sql.SQLException;

/** The archive records of a folder (archive.db). */
public class ArchiveFileModel extends ItemFileModel<Record> {

	private ArchiveFileModel(Path folder, boolean create) throws IOException, SQLException {
		super(folder, "archive.db", create);
	}

	public static ArchiveFileModel open(Path folder) throws IOException, SQLException {
		return new ArchiveFileModel(folder, false);
	}

	public static ArchiveFileModel openOrCreate(Path folder) throws IOException, SQLException {
		return new ArchiveFileModel(folder, true);
	}

	@Override
	protected Record item(String name, int kind, String data) {
		// The kind column is dropped here, so these records carry no kind and put replaces them by
		// name alone.
		return new Record(name, data);
	}
}
