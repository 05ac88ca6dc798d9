package app.core.data.records.specs;

/** What an import looks for: an item by its name and kind. */
public interface Spec extends ItemSpec {

	/**
	 * The value of the kind column, or 0 when that column was NULL.
	 */
	int getKind();
}
