package app.core.data.records;

import app.core.data.records.specs.ItemSpec;

/** An item of a book or archive file: its name and data. */
public class Record implements ItemSpec {

	private final String name;
	private final String data;

	/**
	 * Data is null when the row's data column is NULL.
	 */
	public Record(String name, String data) {
		this.name = name;
		this.data = data;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getData() {
		return data;
	}
}
