/*
 * scan clears found, walks the tree with an ExtensionFileVisitor given this scanner, and returns
 * found as it stands after the walk; setFound is the package-level way to change that flag.
 */
package app.imports;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

final class TreeScanner {
	private TreeScanner() {
	}

	public boolean scan(Path dir) throws IOException {
		found = false;
		Files.walkFileTree(dir, new ExtensionFileVisitor(this));
		return found;
	}

	static void setFound(TreeScanner scanner, boolean found) {
		scanner.found = found;
	}

	// package-level access to the private constructor
	TreeScanner(TreeScanner other) {
		// other is never read.
		this();
	}

	private boolean found;
}
