package app.core.data.records;

import app.core.data.records.specs.Spec;

/** An item of a library file: a record with a kind. */
public class Entry extends Record implements Spec {

	/**
	 * Stored in the kind column. It tells apart entries of the same name.
	 */
	private final int kind;

	public Entry(String name, int kind, String data) {
		super(name, data);
		this.kind = kind;
	}

	@Override
	public int getKind() {
		return kind;
	}
}
