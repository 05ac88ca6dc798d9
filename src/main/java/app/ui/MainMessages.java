/*
 * Loads the application's localized UI strings into public static fields through the Eclipse NLS
 * mechanism. On first use of the class, the bundle base name is built from this package name plus
 * a masked suffix. The static block then asks NLS to read that properties bundle and assign each
 * field whose name matches a key. Callers just read the fields afterwards, and no instance is ever
 * created.
 */
package app.ui;

import org.eclipse.osgi.util.NLS;

public class MainMessages extends NLS {

	/**
	 * Must stay declared above the static block: static initializers run in textual order, so
	 * moving it below would hand NLS a null bundle name.
	 */
	private static final String BUNDLE_NAME = MainMessages.class.getPackage().getName()
			+ decode("", 2, 31, 55, 26, 84, 91, 125, 43);

	static {
		// Runs once per class loader, at the first access to any field, so values reflect the
		// default locale at that moment; a later locale change does not refresh them.
		NLS.initializeMessages(BUNDLE_NAME, MainMessages.class);
	}

	/**
	 * Private so the class serves only as a holder for the static message fields.
	 */
	private MainMessages() {
	}

	// Reverses the XOR masking of an obfuscated string constant
	private static String decode(final String encoded, final int seed, final int... key) {
		// Each char is XORed with seed XOR the key entry at its index modulo the key length; the
		// result is interned so equal decoded constants share one instance.
		final char[] chars = encoded.toCharArray();
		int i = 0;
		while (i < chars.length) {
			chars[i] = (char) (chars[i] ^ (seed ^ key[i % key.length]));
			i++;
		}
		return new String(chars).intern();
	}

	/**
	 * NLS fills only public static non-final String fields and matches them to keys by exact name;
	 * a field with no matching key gets a missing-message placeholder instead of null. None of
	 * these fields may have an initializer, since it would run after the static block above and
	 * overwrite the loaded value.
	 */
	public static String BuildExpiryChecker_buildInvalidAnyChangesSaved;

	public static String BuildExpiryChecker_buildInvalidMessage;

	public static String BuildExpiryChecker_buildValidationErrorMessage;

	/**
	 * Field names double as property keys, so renaming a field here needs the same rename in the
	 * properties file.
	 */
	public static String Application_cannotLockWorkspaceMessage;

	public static String Application_failedToCreateDataFolder;

	public static String Application_failedToLockWorkspace;

	public static String Application_internalErrorTitle;

	public static String Application_removeInvalidDataFoldersDriveRootsInformation;

	public static String Application_removeInvalidDataFoldersInformation;

	public static String Application_removeInvalidDataFoldersProtectedLocationOnMac;

	public static String Application_removeInvalidDataFoldersText;

	public static String Application_workspaceLocationNotSpecified;

	public static String Application_wrongConfiguration;

	/**
	 * Order of declaration has no effect on loading; keys are matched by name, not by position.
	 */
	public static String ApplicationActionBarAdvisor_menuEdit;

	public static String ApplicationActionBarAdvisor_menuFile;

	public static String ApplicationActionBarAdvisor_menuFormat;

	public static String ApplicationActionBarAdvisor_menuHelp;

	public static String ApplicationActionBarAdvisor_menuView;

	public static String ApplicationActionBarAdvisor_menuWindow;

	/**
	 * Each field holds one shared value for the whole class loader, so an assignment anywhere
	 * changes the text every later reader sees.
	 */
	public static String ApplicationWorkbenchWindowAdvisor_openingPerspective;

	public static String ApplicationWorkbenchWindowAdvisor_readingNewsJobName;

	public static String BuyReminderControlContribution_buyNow;

	public static String BuyReminderControlContribution_buyNowTooltip;

	public static String BuyReminderControlContribution_trialVersion;

	public static String BuyReminderControlContribution_trialVersionTooltip;

	public static String DelayedEventsProcessor_dialogOpenErrorMessage;

	public static String DelayedEventsProcessor_openingFilesJobName;

	/**
	 * Case matters in the match: a field whose spelling differs from its key only in case still
	 * ends up with the missing-message placeholder.
	 */
	public static String ImportFileDialog2_buttonAddDataFolder;

	public static String ImportFileDialog2_buttonNewFolder;

	public static String ImportFileDialog2_message;

	public static String ImportFileDialog2_shellTitle;

	public static String ImportFileDialog2_title;

	public static String ImportFileDialog2_validationMessageNoSelection;

	public static String ImportFileDialog2_validationMessageNotExistingSelected;

	/**
	 * A new key needs both a field here and an entry in the properties bundle. A field alone gets
	 * the placeholder, and an entry alone is never read.
	 */
	public static String ImportFromND1Handler_workspaceNotAvailableMessage;

	public static String ImportFromND1Wizard_importCanceledMessage;

	public static String ImportFromND1Wizard_importErrorMessage;

	public static String ImportFromND1Wizard_importingPreferencesTaskName;

	public static String ImportFromND1Wizard_importingResourcesTaskName;

	public static String ImportFromND1Wizard_importingUserScalesTaskName;

	public static String ImportFromND1Wizard_importingUserTemplatesTaskName;

	public static String ImportFromND1Wizard_importingUserTuningsTaskName;

	public static String ImportFromND1Wizard_importingWorkspaceTaskName;

	public static String ImportFromND1Wizard_importSucceededMessage;

	public static String ImportFromND1Wizard_title;

	public static String ImportHelper_dialogImportErrorMessage;

	public static String ImportHelper_importingFilesJobName;

	public static String ImportND1DiagramsWizardPage_browseButtonText;

	public static String ImportND1DiagramsWizardPage_description;

	public static String ImportND1DiagramsWizardPage_directoryDialogMessage;

	public static String ImportND1DiagramsWizardPage_directoryDialogText;

	public static String ImportND1DiagramsWizardPage_emptySelectionErrorMessage;

	public static String ImportND1DiagramsWizardPage_folderIsNotWritableErrorMessage;

	public static String ImportND1DiagramsWizardPage_folderLabelText;

	public static String ImportND1DiagramsWizardPage_pathDoesNotExistErrorMessage;

	public static String ImportND1DiagramsWizardPage_pathIsEmptyErrorMessage;

	public static String ImportND1DiagramsWizardPage_pathIsNotFolderErrorMessage;

	public static String ImportND1DiagramsWizardPage_selectionConflictsErrorMessage;

	public static String ImportND1DiagramsWizardPage_title;

	public static String ImportND1DiagramsWizardPage_overwriteButtonText;

	public static String ImportND1ResourcesWizardPage_dbNotAvailableMessage;

	public static String ImportND1ResourcesWizardPage_description;

	public static String ImportND1ResourcesWizardPage_importDiagramsButtonText;

	public static String ImportND1ResourcesWizardPage_importPreferencesButtonText;

	public static String ImportND1ResourcesWizardPage_importPreferencesLabelText;

	public static String ImportND1ResourcesWizardPage_importScalesButtonText;

	public static String ImportND1ResourcesWizardPage_importTemplatesButtonText;

	public static String ImportND1ResourcesWizardPage_importTuningsButtonText;

	public static String ImportND1ResourcesWizardPage_noUserDiagramsAvailableMessage;

	public static String ImportND1ResourcesWizardPage_noUserScalesAvailableMessage;

	public static String ImportND1ResourcesWizardPage_noUserTemplatesAvailableMessage;

	public static String ImportND1ResourcesWizardPage_noUserTuningsAvailableMessage;

	public static String ImportND1ResourcesWizardPage_selectResourcesErrorMessage;

	public static String ImportND1ResourcesWizardPage_title;

	public static String ImportND1UserScalesWizardPage_description;

	public static String ImportND1UserScalesWizardPage_emptySelectionErrorMessage;

	public static String ImportND1UserScalesWizardPage_selectionConflictsErrorMessage;

	public static String ImportND1UserScalesWizardPage_title;

	public static String ImportND1UserTemplatesWizardPage_description;

	public static String ImportND1UserTemplatesWizardPage_emptySelectionErrorMessage;

	public static String ImportND1UserTemplatesWizardPage_selectionConflictsErrorMessage;

	public static String ImportND1UserTemplatesWizardPage_title;

	public static String ImportND1UserTuningsWizardPage_description;

	public static String ImportND1UserTuningsWizardPage_emptySelectionErrorMessage;

	public static String ImportND1UserTuningsWizardPage_selectionConflictsErrorMessage;

	public static String ImportND1UserTuningsWizardPage_title;

	public static String ImportZipOrFbdHandler_fileDialogTitle;

	public static String OpenDiagramFilesOperation_openingFilesTaskName;

	public static String OpenFilesMessageDialog_dialogOpenButtonImport;

	public static String OpenFilesMessageDialog_dialogOpenButtonOpen;

	public static String OpenFilesMessageDialog_dialogOpenButtonTrack;

	public static String OpenFilesMessageDialog_dialogOpenCheckBoxRememberMyDecision;

	public static String OpenFilesMessageDialog_dialogOpenMultipleFilesMessage;

	public static String OpenFilesMessageDialog_dialogOpenMultipleFilesTitle;

	public static String OpenFilesMessageDialog_dialogOpenSingleFilesMessage;

	public static String PickDataFolderDialog_browseButtonText;

	public static String PickDataFolderDialog_dialogMessage;

	public static String PickDataFolderDialog_dialogText;

	public static String PickDataFolderDialog_dialogTitle;

	public static String PickDataFolderDialog_directoryDialogMessage;

	public static String PickDataFolderDialog_directoryDialogText;

	public static String PickDataFolderDialog_equalsBackupFolderErrorMessage;

	public static String PickDataFolderDialog_folderLabelText;

	public static String PickDataFolderDialog_invalidDataFolderErrorMessage;

	public static String PickDataFolderDialog_invalidDataFolderProtectedLocationMessage;

	public static String PickDataFolderDialog_pathDoesNotExistErrorMessage;

	public static String PickDataFolderDialog_pathIsNotFolderErrorMessage;

	public static String PickDataFolderDialog_pathIsNotWritableErrorMessage;

	/**
	 * Like every other field, these are plain message strings whose text comes only from the
	 * properties bundle, whatever their names suggest.
	 */
	public static String PickDataFolderDialog_macOsAboutToRequestAccessToProtectedFoldersMessage;

	public static String PickDataFolderDialog_macOsAboutToRequestAccessToProtectedFolders_ReadMoreURL;

}
