package app.imports;

import java.util.Locale;

/** The locale an import runs in. */
final class ImportLocale {

	private ImportLocale() {
	}

	static String current() {
		// Locale.toString form, for example en_US.
		return Locale.getDefault().toString();
	}
}
