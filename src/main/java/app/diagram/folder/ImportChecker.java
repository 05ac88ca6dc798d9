/*
 * Rates a candidate data folder by running ordered checks on its normalized absolute path and
 * returning the first failing Result, or VALID. The checks run in this order: backup folder,
 * file-system root, macOS protected home folders, then a count of everything beneath the folder,
 * which is the only step that reads the disk.
 */
package app.diagram.folder;

import app.core.common.PlatformFlags;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.eclipse.core.runtime.Platform;

/**
 * Checks whether a folder may serve as a data folder.
 */
public class ImportChecker {

	public enum Result {
		VALID, INVALID_IS_BACKUP_FOLDER, INVALID_TOO_MANY_FILES_FOLDERS, INVALID_DRIVE_ROOT, INVALID_PROTECTED_LOCATION_ON_MAC, INVALID_UNKNOWN
	}

	private static final int MAX_ENTRIES = 10000;

	private final Path backupFolder;

	public ImportChecker(Path backupFolder) {
		this.backupFolder = backupFolder;
	}

	/**
	 * The folder of the program's backups, in its configuration location.
	 */
	public static Path backupFolder() {
		return Paths.get(Platform.getConfigurationLocation().getURL().getPath(), "backup");
	}

	public static boolean isWritable(Path path) {
		return Files.isWritable(path);
	}

	public Result check(Path path) {
		Path folder = path.toAbsolutePath().normalize();
		if (folder.equals(backupFolder.toAbsolutePath().normalize())) {
			return Result.INVALID_IS_BACKUP_FOLDER;
		}
		if (folder.getParent() == null) {
			// A path with no parent is a file-system root, such as / or C:\.
			return Result.INVALID_DRIVE_ROOT;
		}
		Path home = Paths.get(System.getProperty("user.home"));
		if (PlatformFlags.IS_MAC && Stream.of("Desktop", "Documents", "Downloads").map(home::resolve).anyMatch(folder::startsWith)) {
			return Result.INVALID_PROTECTED_LOCATION_ON_MAC;
		}
		try (Stream<Path> entries = Files.walk(folder)) {
			// skip(1) drops the folder itself, and limit stops the walk one entry past the cap.
			// For example, 10001 files and folders beneath the folder fail the check, while
			// exactly 10000 pass.
			return entries.skip(1).limit(MAX_ENTRIES + 1).count() > MAX_ENTRIES ? Result.INVALID_TOO_MANY_FILES_FOLDERS : Result.VALID;
		} catch (IOException | UncheckedIOException e) {
			return Result.INVALID_UNKNOWN;
		}
	}
}
