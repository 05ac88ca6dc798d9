package app.core.model;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

/** The data folders, as the top folders of a tree of folders. */
public class FolderModel extends Model {

	private final List<Folder> folders;

	public FolderModel(List<Path> dataFolders) {
		// Top folders have no parent, and their order follows the given list.
		folders = dataFolders.stream().map(path -> new Folder(this, null, path)).collect(Collectors.toList());
	}

	public List<Folder> getFolders() {
		return folders;
	}
}
