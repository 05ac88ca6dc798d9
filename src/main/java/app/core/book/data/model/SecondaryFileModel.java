/*
 * Opens a folder's book.db through the shared item-file base and reads each row as a Record. open
 * fails when the file is missing, while openOrCreate creates the items table when needed.
 */
package app.core.book.data.model;

import app.core.data.model.ItemFileModel;
import app.core.data.records.Record;

import java.io.IOException;
import java.nio.file.Path;
import java.sql.SQLException;

/** The book records of a folder (book.db). */
public class SecondaryFileModel extends ItemFileModel<Record> {

	private SecondaryFileModel(Path folder, boolean create) throws IOException, SQLException {
		super(folder, "book.db", create);
	}

	public static SecondaryFileModel open(Path folder) throws IOException, SQLException {
		return new SecondaryFileModel(folder, false);
	}

	public static SecondaryFileModel openOrCreate(Path folder) throws IOException, SQLException {
		return new SecondaryFileModel(folder, true);
	}

	@Override
	protected Record item(String name, int kind, String data) {
		// The kind column is dropped here, so these records carry no kind and put replaces them by
		// name alone.
		return new Record(name, data);
	}
}
