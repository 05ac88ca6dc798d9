package app.core.data.records.specs;

/** What an import looks for: an item by its name. */
public interface ItemSpec {

	/**
	 * The name used to find an item. ItemFileModel.put matches it ignoring letter case.
	 */
	String getName();
}
