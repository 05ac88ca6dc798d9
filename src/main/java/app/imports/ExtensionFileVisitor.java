package app.imports;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

import org.apache.commons.io.FilenameUtils;

/*
 * Walks a file tree until a file with the extension is found and reports it to the owner.
 */
class ExtensionFileVisitor extends SimpleFileVisitor<Path> {
	
	/**
	 * Skips the sub tree of a directory whose name starts with a dot (hidden by default).
	 */
	public FileVisitResult skipHiddenDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
		if (dir.getFileName().toString().startsWith(".")) {
			return FileVisitResult.SKIP_SUBTREE;
		} else {
			return FileVisitResult.CONTINUE;
		}
	}
	
	/**
	 * Goes on with the walk, also when the entries of a directory could not all be visited.
	 */
	public FileVisitResult continueAfterError(Path dir, IOException exc) throws IOException {
		return FileVisitResult.CONTINUE;
	}
	
	private static final String extension = "";
	
	/**
	 * Marks the owner as found and stops the walk once a file has the extension.
	 */
	public FileVisitResult checkExtension(Path file, BasicFileAttributes attrs) throws IOException {
		FileVisitResult fileVisitResult = FileVisitResult.CONTINUE;
		if(FilenameUtils.isExtension(file.getFileName().toString(), extension)) {
			TreeScanner.setFound(owner, true);
			fileVisitResult = FileVisitResult.TERMINATE;
		}
		return fileVisitResult;
	}
	
	final TreeScanner owner;
	
	ExtensionFileVisitor(TreeScanner owner) {
		this.owner = owner;
	}

	@Override
	public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
		return checkExtension(file, attrs);
	}

	@Override
	public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
		return continueAfterError(dir, exc);
	}

	@Override
	public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
		return skipHiddenDirectory(dir, attrs);
	}

}
