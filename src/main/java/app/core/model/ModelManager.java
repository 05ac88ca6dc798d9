package app.core.model;

import app.core.model.imports.ImportRegistry;

/** Gives the model of the registered data folders, built fresh from the registry on every call. */
public final class ModelManager {

	/**
	 * The registered data folders are read once, when the manager is made.
	 */
	public final Model root = new FolderModel(ImportRegistry.getInstance().getSource());

	private ModelManager() {
	}

	/**
	 * Returns a new manager on every call, so root reflects the registry as it is now.
	 */
	public static ModelManager get(boolean fresh) {
		return new ModelManager();
	}
}
