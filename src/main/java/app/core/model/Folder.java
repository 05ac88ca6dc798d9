package app.core.model;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** A folder of a model; folders are equal when their paths are. */
public class Folder {

	private final Model model;
	private final Folder parent;
	private final Path path;

	/**
	 * Package-private: folders are made only by FolderModel and by other folders.
	 */
	Folder(Model model, Folder parent, Path path) {
		this.model = model;
		this.parent = parent;
		this.path = path;
	}

	public Path getPath() {
		return path;
	}

	public Folder getParent() {
		return parent;
	}

	/** The subfolders as they are on disk now; none when the folder cannot be read. */
	public List<Folder> getFolders() {
		// The stream holds the directory open, so try-with-resources closes it on return. Entries
		// are not sorted.
		try (Stream<Path> paths = Files.list(path)) {
			return paths.filter(Files::isDirectory).map(child -> new Folder(model, this, child)).collect(Collectors.toList());
		} catch (IOException e) {
			return List.of();
		}
	}

	/** Creates a subfolder and tells the model's listeners. */
	public Folder createFolder(String name) throws IOException {
		// Fails if the name already exists. Listeners run only after the directory is created.
		Folder folder = new Folder(model, this, Files.createDirectory(path.resolve(name)));
		model.changed();
		return folder;
	}

	@Override
	public boolean equals(Object other) {
		// Model and parent are ignored, so one path gives equal folders however it is reached.
		return other instanceof Folder && path.equals(((Folder) other).path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}
}
