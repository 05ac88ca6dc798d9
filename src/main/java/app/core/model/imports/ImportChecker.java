package app.core.model.imports;

import java.nio.file.Path;
import java.util.List;

/**
 * Finds the data folder that a path belongs to: a registered one that holds it, else the path itself
 * when it is a valid data folder.
 */
public class ImportChecker {

	private final List<Path> dataFolders;

	private Path result;

	public ImportChecker(List<Path> dataFolders) {
		this.dataFolders = dataFolders;
	}

	public PromptResult check(Path path) {
		Path folder = path.toAbsolutePath().normalize();
		// The first registered folder, in registry order, that contains the path wins; otherwise
		// the path itself. With /d registered, /d/x/y gives /d.
		result = dataFolders.stream().filter(folder::startsWith).findFirst().orElse(folder);
		// This is an identity test, true only when no registered folder matched. Only then is the
		// path validated.
		if (result == folder && new app.diagram.folder.ImportChecker(app.diagram.folder.ImportChecker.backupFolder())
				.check(folder) != app.diagram.folder.ImportChecker.Result.VALID) {
			return PromptResult.CANCEL;
		}
		return PromptResult.OK;
	}

	public Path getResult() {
		return result;
	}
}
