/*
 * Opens one SQLite file through the sqlite-jdbc driver, reads every row of the items table into
 * memory in the constructor, and keeps the connection open for later writes. Subclasses choose the
 * file name and map each row in item(). The constructor calls item() before any subclass fields
 * are set, so item() must not rely on them. put writes to the file without touching the loaded
 * list.
 */
package app.core.data.model;

import app.core.data.records.Entry;
import app.core.data.records.Record;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.sqlite.JDBC;

/** The items of one SQLite file (table items(name, kind, data)) in a folder. */
public abstract class ItemFileModel<T extends Record> implements AutoCloseable {

	private final Path sourcePath;
	private final Path path;
	private final Connection connection;
	private final List<T> items = new ArrayList<>();
	/**
	 * Set when at least one row was skipped for having no usable name.
	 */
	private boolean warnings;

	protected ItemFileModel(Path folder, String fileName, boolean create) throws IOException, SQLException {
		sourcePath = folder;
		path = folder.resolve(fileName);
		if (!create && !Files.isRegularFile(path)) {
			throw new NoSuchFileException(path.toString());
		}
		connection = new JDBC().connect("jdbc:sqlite:" + path, new Properties());
		try (Statement statement = connection.createStatement()) {
			if (create) {
				statement.executeUpdate("CREATE TABLE IF NOT EXISTS items(name TEXT, kind INTEGER, data TEXT)");
			}
			ResultSet rows = statement.executeQuery("SELECT name, kind, data FROM items");
			while (rows.next()) {
				String name = rows.getString(1);
				// Rows with a null or blank name are left out of the list and are reported only
				// through hasWarnings.
				if (name == null || name.isBlank()) {
					warnings = true;
				} else {
					items.add(item(name, rows.getInt(2), rows.getString(3)));
				}
			}
		} catch (SQLException e) {
			// The connection is closed before rethrowing because, after a failed constructor, the
			// caller has no object to close.
			connection.close();
			throw e;
		}
	}

	protected abstract T item(String name, int kind, String data);

	/**
	 * Returns the internal list as loaded at open, and later put calls do not show up in it.
	 */
	public List<T> getItems() {
		return items;
	}

	public boolean hasWarnings() {
		return warnings;
	}

	public Path getSourcePath() {
		return sourcePath;
	}

	public Path getPath() {
		return path;
	}

	/**
	 * Stores the item, replacing an item of the same name (and kind, for entries).
	 */
	public void put(Record item) throws SQLException {
		// Entries match on both name and kind, while other records match on name alone and are
		// stored with a NULL kind. The name match ignores case, so putting a Record named "Scale"
		// also deletes rows named "scale", whatever their kind.
		Integer kind = item instanceof Entry entry ? entry.getKind() : null;
		try (PreparedStatement delete = connection.prepareStatement("DELETE FROM items WHERE name = ? COLLATE NOCASE" + (kind == null ? "" : " AND kind = ?"));
				PreparedStatement insert = connection.prepareStatement("INSERT INTO items(name, kind, data) VALUES (?, ?, ?)")) {
			delete.setString(1, item.getName());
			if (kind != null) {
				delete.setInt(2, kind);
			}
			delete.executeUpdate();
			insert.setString(1, item.getName());
			insert.setObject(2, kind);
			insert.setString(3, item.getData());
			insert.executeUpdate();
		}
	}

	@Override
	public void close() throws SQLException {
		connection.close();
	}
}
