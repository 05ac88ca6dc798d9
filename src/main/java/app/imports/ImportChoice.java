package app.imports;

/** Whether a part of an ND1 folder can be imported, and if not, why. */
enum ImportChoice {
	/**
	 * Only YES enables a part on the choice page. The other two pick the reason shown beside it.
	 */
	YES, NO_LACK_OF_ELEMENTS_TO_IMPORT, NO_LIBRARY_NOT_AVAILABE
}
