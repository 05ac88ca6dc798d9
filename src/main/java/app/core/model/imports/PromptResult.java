/*
 * Outcome of a folder check: accept the folder or abandon it.
 */
package app.core.model.imports;

public enum PromptResult {
	OK, CANCEL
}
