/*
 * Builds and drives a multi-step import wizard over one source path and one target path. addPages
 * scans the source and opens three data models, and it creates a step page only for each source
 * that opened and has items, recording on the choice page why each other step is skipped. The
 * choice page then decides, through its needs… queries, which step pages getPages, getPageCount,
 * canFinish, getNextPage and getPreviousPage include, always in the fixed order files, pages,
 * book, folder. performFinish runs the import in a forked runnable, and dispose releases the pages
 * and closes the models. Package-level static getters let the listener and runnable classes reach
 * the wizard's private state.
 */
package app.imports;

import app.core.archive.data.model.ArchiveFileModel;
import app.core.book.data.model.SecondaryFileModel;
import app.core.common.Colors;
import app.core.common.ErrorLog;
import app.core.common.PageListener;
import app.core.common.dialogs.ErrorDialogs;
import app.core.common.dialogs.InfoDialogs;
import app.core.library.data.model.NdFileModel;
import app.ui.ApplicationPlugin;
import app.ui.MainMessages;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.stream.Stream;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Wizard for importing items from ND1 format
 */
public class ImportWizard extends Wizard {
	
	public static final RGB HIGHLIGHT_COLOR = Colors.HIGHLIGHT;
	/**
	 * Each model stays null when its open call throws; addPages reads null as "not available", and
	 * dispose skips closing it.
	 */
	private NdFileModel libraryModel = null;
	private SecondaryFileModel bookModel = null;
	private ArchiveFileModel archiveModel = null;
	/**
	 * A step page other than the choice page is null unless addPages found something for it to
	 * import, so every loop over the pages filters out nulls.
	 */
	private ChoicePage choicePage;
	private FilesPage filesPage;
	private PagesPage pagesPage;
	private BookPage bookPage;
	private FolderPage folderPage;
	/**
	 * Both paths are fixed at construction; the source is scanned and opened by addPages, and the
	 * pair is handed to FilesPage and exposed to helpers through the static getters.
	 */
	private Path sourcePath;
	private Path targetPath;
	/**
	 * Each listener is built with a reference to this wizard during field initialisation, before
	 * the constructor body runs, so it must not rely on the paths or pages at that moment.
	 */
	private PageListener loadListener = new LoadListener(this);
	private PageListener mergeListener = new MergeListener(this);
	private PageListener nameListener = new NameListener(this);
	private PageListener dateListener = new DateListener(this);
	private PageListener rowListener = new RowListener(this);

	public ImportWizard(Path sourcePath, Path targetPath) {
		
		this.sourcePath = sourcePath;
		this.targetPath = targetPath;
		this.setWindowTitle(MainMessages.ImportFromND1Wizard_title);
		// A progress monitor is required because performFinish runs the import through the
		// container with progress reporting.
		setNeedsProgressMonitor(true);
		setForcePreviousAndNextButtons(true);
		
	}

	/**
	 * Overrides {@link Wizard#addPages()} to create all pages of the wizard
	 */
	@Override
	public void addPages() {
		String locale = ImportLocale.current();
		boolean hasDiagrams = false;
		try {

			// The scan's boolean result decides whether the files step exists; if it throws
			// IOException, the failure is only logged and hasDiagrams stays false.
			hasDiagrams = new TreeScanner(null).scan(sourcePath);

		} catch (IOException e) {
			new ErrorLog(ApplicationPlugin.class).log(MessageFormat.format(decryptString(18854, 30993), sourcePath.toString()), e);
		}
		try {
			// The field is assigned only when open returns, so a throw from open leaves it null,
			// while a throw from the warning check after it leaves the model set.
			libraryModel = NdFileModel.open(sourcePath);
			if (libraryModel.hasWarnings()) {
				new ErrorLog(ApplicationPlugin.class).log(new Status(IStatus.WARNING, ApplicationPlugin.getBundleSymbolicName(), MessageFormat.format(decryptString(18857, -4960), libraryModel.getSourcePath().toString(), libraryModel.getPath().toString())));
			}
		} catch (Exception e) {
			// The message falls back to the source path when the model never opened.
			new ErrorLog(ApplicationPlugin.class).log(MessageFormat.format(decryptString(18850, -32656), libraryModel == null ? sourcePath.toString() : libraryModel.getPath().toString()), e);
		}
		try {
			bookModel = SecondaryFileModel.open(sourcePath);
			if (bookModel.hasWarnings()) {
				new ErrorLog(ApplicationPlugin.class).log(new Status(IStatus.WARNING, ApplicationPlugin.getBundleSymbolicName(), MessageFormat.format(decryptString(18859, -18824), bookModel.getSourcePath().toString(), bookModel.getPath().toString())));
			}
		} catch (Exception e) {
			new ErrorLog(ApplicationPlugin.class).log(MessageFormat.format(decryptString(18848, 23526), bookModel == null ? sourcePath.toString() : bookModel.getPath().toString()), e);
		}
		try {
			archiveModel = ArchiveFileModel.open(sourcePath);
			if (archiveModel.hasWarnings()) {
				new ErrorLog(ApplicationPlugin.class).log(new Status(IStatus.WARNING, ApplicationPlugin.getBundleSymbolicName(), MessageFormat.format(decryptString(18863, -3936), archiveModel.getSourcePath().toString(), archiveModel.getPath().toString())));
			}
		} catch (Exception e) {
			new ErrorLog(ApplicationPlugin.class).log(MessageFormat.format(decryptString(18860, 15471), archiveModel == null ? sourcePath.toString() : archiveModel.getPath().toString()), e);
		}

		// The choice page is always created and is the starting page, so the page-count and
		// navigation methods can call it without a null check.
		choicePage = new ChoicePage();
		choicePage.setWizard(this);
		
		// Each source follows the same rule: no page and a "nothing to import" choice when it is
		// empty, and a "not available" choice when its model is null.
		if (hasDiagrams) {
			filesPage = new FilesPage(sourcePath, targetPath);
			filesPage.setWizard(this);
			choicePage.setFilesChoice(ImportChoice.YES);
		} else {
			choicePage.setFilesChoice(ImportChoice.NO_LACK_OF_ELEMENTS_TO_IMPORT);
		}

		if (libraryModel != null) {
			Collection<?> libraryItems = libraryModel.getItems();
			// An opened but empty library gets no page, which differs from the case where the
			// library could not be opened at all.
			if (libraryItems.isEmpty()) {
				choicePage.setPagesChoice(ImportChoice.NO_LACK_OF_ELEMENTS_TO_IMPORT);
			} else {
				pagesPage = new PagesPage(libraryModel);
				pagesPage.setWizard(this);
				choicePage.setPagesChoice(ImportChoice.YES);
			}
		} else {
			choicePage.setPagesChoice(ImportChoice.NO_LIBRARY_NOT_AVAILABE);
		}

		if (bookModel != null) {
			Collection<?> bookItems = bookModel.getItems();
			if (bookItems.isEmpty()) {
				choicePage.setBookChoice(ImportChoice.NO_LACK_OF_ELEMENTS_TO_IMPORT);
			} else {
				bookPage = new BookPage(bookModel);
				bookPage.setWizard(this);
				choicePage.setBookChoice(ImportChoice.YES);
			}
		} else {
			choicePage.setBookChoice(ImportChoice.NO_LIBRARY_NOT_AVAILABE);
		}

		if (archiveModel != null) {
			Collection<?> archiveItems = archiveModel.getItems();
			if (archiveItems.isEmpty()) {
				choicePage.setFolderChoice(ImportChoice.NO_LACK_OF_ELEMENTS_TO_IMPORT);
			} else {
				folderPage = new FolderPage(archiveModel);
				folderPage.setWizard(this);
				choicePage.setFolderChoice(ImportChoice.YES);
			}
		} else {
			choicePage.setFolderChoice(ImportChoice.NO_LIBRARY_NOT_AVAILABE);
		}

	}

	/**
	 * Indicates if all pages are valid
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#canFinish()
	 */
	@Override
	public boolean canFinish() {
		// The choice page is incomplete
		if (!choicePage.isPageComplete())
			return false;
		// Using &= instead of an early return still checks each needed page in turn; finishing is
		// allowed only when all needed pages are complete.
		boolean isFinished = true;
		if (choicePage.needsFilesPage())
			isFinished &= filesPage.isPageComplete();
		if (choicePage.needsPagesPage())
			isFinished &= pagesPage.isPageComplete();
		if (choicePage.needsBookPage())
			isFinished &= bookPage.isPageComplete();
		if (choicePage.needsFolderPage())
			isFinished &= folderPage.isPageComplete();
		return isFinished;
	}

	/**
	 * Overrides {@link Wizard#createPageControls(org.eclipse.swt.widgets.Composite)} for all pages
	 */
	@Override
	public void createPageControls(Composite pageContainer) {

		// Controls are built for every page that exists, even ones the current choices exclude,
		// and are hidden so the container shows only the current page.
		Stream.of(choicePage, filesPage, pagesPage, bookPage, folderPage).filter(Objects::nonNull).forEach(page -> {
			page.createControl(pageContainer);
			page.getControl().setVisible(false);
		});

	}

	/**
	 * Overrides {@link Wizard#dispose()} to dispose all pages and close all models
	 */
	@Override
	public void dispose() {

		// Disposes all pages.
		Stream.of(choicePage, filesPage, pagesPage, bookPage, folderPage).filter(Objects::nonNull).forEach(page -> {
			page.dispose();
		});

		// Closes library model and its connection
		if (libraryModel != null) {
			// A failed close is logged and does not stop the remaining models from closing.
			try {
				libraryModel.close();
			} catch (SQLException e) {
				new ErrorLog(ApplicationPlugin.class).log(MessageFormat.format(decryptString(18858, -12383), libraryModel.getPath().toString()), e);
			}
		}

		// Closes book model and its connection
		if (bookModel != null) {
			try {
				bookModel.close();
			} catch (SQLException e) {
				new ErrorLog(ApplicationPlugin.class).log(MessageFormat.format(decryptString(18862, 15835), bookModel.getPath().toString()), e);
			}
		}

		// Closes archive model and its connection
		if (archiveModel != null) {
			try {
				archiveModel.close();
			} catch (SQLException e) {
				new ErrorLog(ApplicationPlugin.class).log(MessageFormat.format(decryptString(18862, 15835), archiveModel.getPath().toString()), e);
			}
		}

		// The superclass dispose runs last, after the pages and models have been released here.
		super.dispose();

	}

	/**
	 * Returns the next page for a page object
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#getNextPage(org.eclipse.jface.wizard.IWizardPage)
	 */
	@Override
	public IWizardPage getNextPage(IWizardPage page) {

		// A page carrying this first stored name moves on to the earliest needed step among files,
		// pages, book and folder, in that order.
		if (decryptString(18853, 15321).equals(page.getName())) {
			if (choicePage.needsFilesPage())
				return filesPage;
			else if (choicePage.needsPagesPage())
				return pagesPage;
			else if (choicePage.needsBookPage())
				return bookPage;
			else if (choicePage.needsFolderPage())
				return folderPage;
		}
		// Each following name starts the same search one step later in the fixed order, so steps
		// the choice page does not need are skipped.
		if (decryptString(18861, -31805).equals(page.getName())) {
			if (choicePage.needsPagesPage())
				return pagesPage;
			else if (choicePage.needsBookPage())
				return bookPage;
			else if (choicePage.needsFolderPage())
				return folderPage;
		}
		if (decryptString(18856, 28827).equals(page.getName())) {
			if (choicePage.needsBookPage())
				return bookPage;
			else if (choicePage.needsFolderPage())
				return folderPage;
		}
		// Only the folder step can follow this one.
		if (decryptString(18851, 16279).equals(page.getName())) {
			if (choicePage.needsFolderPage())
				return folderPage;
		}
		// Null here means there is no next page, either for the last needed step or for an
		// unmatched name.
		return null;
	}

	/**
	 * Returns the correspondent page with a specific name
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#getPage(java.lang.String)
	 */
	@Override
	public IWizardPage getPage(String name) {
		// Searches only pages that were created and returns the first whose name matches, or null
		// when none does.
		return Stream.of(choicePage, filesPage, pagesPage, bookPage, folderPage).filter(Objects::nonNull).filter(page -> page.getName().equals(name)).findFirst().orElse(null);
	}

	/**
	 * Returns the number of pages
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#getPageCount()
	 */
	@Override
	public int getPageCount() {
		// Starts at one for the choice page and adds one per needed step; for example, needing
		// only the files and book steps gives 1 + 2 = 3.
		int pages = 1;
		if (choicePage.needsFilesPage())
			pages++;
		if (choicePage.needsPagesPage())
			pages++;
		if (choicePage.needsBookPage())
			pages++;
		if (choicePage.needsFolderPage())
			pages++;
		return pages;
	}

	/**
	 * Returns all pages of the wizard
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#getPages()
	 */
	@Override
	public IWizardPage[] getPages() {
		// Array order matches the navigation order used by getNextPage and getPreviousPage.
		ArrayList<IWizardPage> pages = new ArrayList<>();
		pages.add(choicePage);
		if (choicePage.needsFilesPage())
			pages.add(filesPage);
		if (choicePage.needsPagesPage())
			pages.add(pagesPage);
		if (choicePage.needsBookPage())
			pages.add(bookPage);
		if (choicePage.needsFolderPage())
			pages.add(folderPage);
		return pages.toArray(new IWizardPage[pages.size()]);
	}

	/**
	 * Returns the previous page for a page object
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#getPreviousPage(org.eclipse.jface.wizard.IWizardPage)
	 */
	@Override
	public IWizardPage getPreviousPage(IWizardPage page) {

		// The page carrying this first name has no previous page.
		if (decryptString(18849, -26406).equals(page.getName()))
			return null;
		// This name always steps straight back to the choice page.
		if (decryptString(18852, -21887).equals(page.getName()))
			return choicePage;
		// Later names walk backwards through the fixed order and return the nearest needed step,
		// ending at the choice page when no earlier step is needed.
		if (decryptString(18878, -18167).equals(page.getName())) {
			if (choicePage.needsFilesPage())
				return filesPage;
			return choicePage;
		}
		if (decryptString(18879, -12274).equals(page.getName())) {
			if (choicePage.needsPagesPage())
				return pagesPage;
			if (choicePage.needsFilesPage())
				return filesPage;
			return choicePage;
		}
		if (decryptString(18855, 20652).equals(page.getName())) {
			if (choicePage.needsBookPage())
				return bookPage;
			if (choicePage.needsPagesPage())
				return pagesPage;
			if (choicePage.needsFilesPage())
				return filesPage;
			return choicePage;
		}
		// Any unmatched name has no previous page.
		return null;

	}

	/**
	 * Returns the start page
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#getStartingPage()
	 */
	@Override
	public IWizardPage getStartingPage() {
		return choicePage;
	}

	/**
	 * Overrides {@link Wizard#performFinish()}
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	@Override
	public boolean performFinish() {

		try {
			// Runs ImportRunnable on a forked thread and marks it non-cancelable; failures inside
			// it come back wrapped in InvocationTargetException.
			getContainer().run(true, false, new ImportRunnable(this));
		} catch (InvocationTargetException e) {
			new ErrorLog(ApplicationPlugin.class).log(MainMessages.ImportFromND1Wizard_importErrorMessage, e);
			ErrorDialogs.show(MainMessages.ImportFromND1Wizard_importErrorMessage);
		} catch (InterruptedException e) {
			new ErrorLog(ApplicationPlugin.class).log(new String[] { MainMessages.ImportFromND1Wizard_importCanceledMessage });
			// The information dialog is posted asynchronously to the UI thread and is skipped
			// while the workbench is shutting down.
			Display.getDefault().asyncExec(() -> {
				if (!(PlatformUI.getWorkbench().isClosing()))
					InfoDialogs.openInformation(getShell(), MainMessages.ImportFromND1Wizard_title, MainMessages.ImportFromND1Wizard_importCanceledMessage);
			});
		}
		// Returns true after a normal run and after either caught exception, so the wizard closes
		// in those cases.
		return true;
	}

	/**
	 * These static getters give classes in this package read access to private fields without
	 * instance methods; each returns the live reference, which may be null for a step page that
	 * was never created.
	 */
	static FilesPage getFilesPage(ImportWizard importWizard) {
		return importWizard.filesPage;
	}

	static PagesPage getPagesPage(ImportWizard importWizard) {
		return importWizard.pagesPage;
	}

	static BookPage getBookPage(ImportWizard importWizard) {
		return importWizard.bookPage;
	}

	static FolderPage getFolderPage(ImportWizard importWizard) {
		return importWizard.folderPage;
	}

	static ChoicePage getChoicePage(ImportWizard importWizard) {
		return importWizard.choicePage;
	}

	static PageListener getLoadListener(ImportWizard importWizard) {
		return importWizard.loadListener;
	}

	static PageListener getMergeListener(ImportWizard importWizard) {
		return importWizard.mergeListener;
	}

	static PageListener getNameListener(ImportWizard importWizard) {
		return importWizard.nameListener;
	}

	static PageListener getDateListener(ImportWizard importWizard) {
		return importWizard.dateListener;
	}

	static PageListener getRowListener(ImportWizard importWizard) {
		return importWizard.rowListener;
	}

	static Path getSourcePath(ImportWizard importWizard) {
		return importWizard.sourcePath;
	}

	static Path getTargetPath(ImportWizard importWizard) {
		return importWizard.targetPath;
	}

	/**
	 * Holds the encoded form of each text, indexed by slot; it is filled once by the static
	 * initialiser.
	 */
	private static final String[] strings;
	/**
	 * Lazily filled cache of decoded texts, with the same slots as strings; a null entry means
	 * that slot has not been decoded yet.
	 */
	private static final String[] instances;

	/**
	 * Turns an index and a key into a text: the index picks a slot, and the key together with the
	 * encoded text's first character seeds two byte states that are XORed into the characters. The
	 * result is interned and cached, so later calls for the same slot skip decoding.
	 */
	private static String decryptString(int index, int key) {
		// Maps the caller's index to a slot; for example, 18854 is 0x49A6, and XOR with 0x49AE
		// leaves 0x0008, so slot 8.
		int idx = (index ^ 0x49ae) & 0xffff;
		if (instances[idx] == null) {
			char[] s = strings[idx].toCharArray();
			int ds, oc;
			// The low byte of the first encoded character selects an offset ds from a fixed table,
			// and an empty text uses the entry for 0.
			switch (s.length == 0 ? 0 : s[0] & 0xff) {
			case 0:
				ds = 162;
				break;
			case 1:
				ds = 167;
				break;
			case 2:
				ds = 222;
				break;
			case 3:
				ds = 78;
				break;
			case 4:
				ds = 33;
				break;
			case 5:
				ds = 53;
				break;
			case 6:
				ds = 36;
				break;
			case 7:
				ds = 59;
				break;
			case 8:
				ds = 198;
				break;
			case 9:
				ds = 62;
				break;
			case 10:
				ds = 248;
				break;
			case 11:
				ds = 199;
				break;
			case 12:
				ds = 56;
				break;
			case 13:
				ds = 177;
				break;
			case 14:
				ds = 26;
				break;
			case 15:
				ds = 236;
				break;
			case 16:
				ds = 207;
				break;
			case 17:
				ds = 94;
				break;
			case 18:
				ds = 192;
				break;
			case 19:
				ds = 204;
				break;
			case 20:
				ds = 88;
				break;
			case 21:
				ds = 19;
				break;
			case 22:
				ds = 32;
				break;
			case 23:
				ds = 135;
				break;
			case 24:
				ds = 173;
				break;
			case 25:
				ds = 206;
				break;
			case 26:
				ds = 73;
				break;
			case 27:
				ds = 244;
				break;
			case 28:
				ds = 80;
				break;
			case 29:
				ds = 188;
				break;
			case 30:
				ds = 165;
				break;
			case 31:
				ds = 69;
				break;
			case 32:
				ds = 255;
				break;
			case 33:
				ds = 97;
				break;
			case 34:
				ds = 60;
				break;
			case 35:
				ds = 15;
				break;
			case 36:
				ds = 164;
				break;
			case 37:
				ds = 113;
				break;
			case 38:
				ds = 142;
				break;
			case 39:
				ds = 168;
				break;
			case 40:
				ds = 65;
				break;
			case 41:
				ds = 125;
				break;
			case 42:
				ds = 160;
				break;
			case 43:
				ds = 148;
				break;
			case 44:
				ds = 34;
				break;
			case 45:
				ds = 137;
				break;
			case 46:
				ds = 138;
				break;
			case 47:
				ds = 79;
				break;
			case 48:
				ds = 35;
				break;
			case 49:
				ds = 166;
				break;
			case 50:
				ds = 87;
				break;
			case 51:
				ds = 205;
				break;
			case 52:
				ds = 157;
				break;
			case 53:
				ds = 55;
				break;
			case 54:
				ds = 16;
				break;
			case 55:
				ds = 201;
				break;
			case 56:
				ds = 72;
				break;
			case 57:
				ds = 46;
				break;
			case 58:
				ds = 28;
				break;
			case 59:
				ds = 6;
				break;
			case 60:
				ds = 230;
				break;
			case 61:
				ds = 155;
				break;
			case 62:
				ds = 209;
				break;
			case 63:
				ds = 186;
				break;
			case 64:
				ds = 227;
				break;
			case 65:
				ds = 67;
				break;
			case 66:
				ds = 242;
				break;
			case 67:
				ds = 124;
				break;
			case 68:
				ds = 134;
				break;
			case 69:
				ds = 232;
				break;
			case 70:
				ds = 66;
				break;
			case 71:
				ds = 150;
				break;
			case 72:
				ds = 23;
				break;
			case 73:
				ds = 172;
				break;
			case 74:
				ds = 200;
				break;
			case 75:
				ds = 235;
				break;
			case 76:
				ds = 70;
				break;
			case 77:
				ds = 181;
				break;
			case 78:
				ds = 163;
				break;
			case 79:
				ds = 213;
				break;
			case 80:
				ds = 9;
				break;
			case 81:
				ds = 241;
				break;
			case 82:
				ds = 109;
				break;
			case 83:
				ds = 105;
				break;
			case 84:
				ds = 196;
				break;
			case 85:
				ds = 128;
				break;
			case 86:
				ds = 96;
				break;
			case 87:
				ds = 91;
				break;
			case 88:
				ds = 102;
				break;
			case 89:
				ds = 58;
				break;
			case 90:
				ds = 153;
				break;
			case 91:
				ds = 252;
				break;
			case 92:
				ds = 240;
				break;
			case 93:
				ds = 27;
				break;
			case 94:
				ds = 14;
				break;
			case 95:
				ds = 110;
				break;
			case 96:
				ds = 208;
				break;
			case 97:
				ds = 63;
				break;
			case 98:
				ds = 171;
				break;
			case 99:
				ds = 131;
				break;
			case 100:
				ds = 133;
				break;
			case 101:
				ds = 117;
				break;
			case 102:
				ds = 211;
				break;
			case 103:
				ds = 12;
				break;
			case 104:
				ds = 85;
				break;
			case 105:
				ds = 108;
				break;
			case 106:
				ds = 251;
				break;
			case 107:
				ds = 126;
				break;
			case 108:
				ds = 123;
				break;
			case 109:
				ds = 119;
				break;
			case 110:
				ds = 18;
				break;
			case 111:
				ds = 226;
				break;
			case 112:
				ds = 220;
				break;
			case 113:
				ds = 197;
				break;
			case 114:
				ds = 61;
				break;
			case 115:
				ds = 1;
				break;
			case 116:
				ds = 20;
				break;
			case 117:
				ds = 52;
				break;
			case 118:
				ds = 115;
				break;
			case 119:
				ds = 42;
				break;
			case 120:
				ds = 144;
				break;
			case 121:
				ds = 217;
				break;
			case 122:
				ds = 22;
				break;
			case 123:
				ds = 30;
				break;
			case 124:
				ds = 233;
				break;
			case 125:
				ds = 140;
				break;
			case 126:
				ds = 47;
				break;
			case 127:
				ds = 141;
				break;
			case 128:
				ds = 215;
				break;
			case 129:
				ds = 210;
				break;
			case 130:
				ds = 100;
				break;
			case 131:
				ds = 169;
				break;
			case 132:
				ds = 25;
				break;
			case 133:
				ds = 152;
				break;
			case 134:
				ds = 136;
				break;
			case 135:
				ds = 190;
				break;
			case 136:
				ds = 50;
				break;
			case 137:
				ds = 203;
				break;
			case 138:
				ds = 243;
				break;
			case 139:
				ds = 43;
				break;
			case 140:
				ds = 156;
				break;
			case 141:
				ds = 77;
				break;
			case 142:
				ds = 82;
				break;
			case 143:
				ds = 101;
				break;
			case 144:
				ds = 114;
				break;
			case 145:
				ds = 64;
				break;
			case 146:
				ds = 229;
				break;
			case 147:
				ds = 4;
				break;
			case 148:
				ds = 249;
				break;
			case 149:
				ds = 178;
				break;
			case 150:
				ds = 111;
				break;
			case 151:
				ds = 71;
				break;
			case 152:
				ds = 170;
				break;
			case 153:
				ds = 10;
				break;
			case 154:
				ds = 180;
				break;
			case 155:
				ds = 182;
				break;
			case 156:
				ds = 48;
				break;
			case 157:
				ds = 3;
				break;
			case 158:
				ds = 183;
				break;
			case 159:
				ds = 139;
				break;
			case 160:
				ds = 95;
				break;
			case 161:
				ds = 147;
				break;
			case 162:
				ds = 39;
				break;
			case 163:
				ds = 161;
				break;
			case 164:
				ds = 5;
				break;
			case 165:
				ds = 245;
				break;
			case 166:
				ds = 21;
				break;
			case 167:
				ds = 254;
				break;
			case 168:
				ds = 49;
				break;
			case 169:
				ds = 120;
				break;
			case 170:
				ds = 145;
				break;
			case 171:
				ds = 187;
				break;
			case 172:
				ds = 57;
				break;
			case 173:
				ds = 90;
				break;
			case 174:
				ds = 149;
				break;
			case 175:
				ds = 116;
				break;
			case 176:
				ds = 159;
				break;
			case 177:
				ds = 151;
				break;
			case 178:
				ds = 212;
				break;
			case 179:
				ds = 158;
				break;
			case 180:
				ds = 93;
				break;
			case 181:
				ds = 193;
				break;
			case 182:
				ds = 0;
				break;
			case 183:
				ds = 179;
				break;
			case 184:
				ds = 176;
				break;
			case 185:
				ds = 174;
				break;
			case 186:
				ds = 191;
				break;
			case 187:
				ds = 218;
				break;
			case 188:
				ds = 31;
				break;
			case 189:
				ds = 202;
				break;
			case 190:
				ds = 184;
				break;
			case 191:
				ds = 127;
				break;
			case 192:
				ds = 189;
				break;
			case 193:
				ds = 81;
				break;
			case 194:
				ds = 143;
				break;
			case 195:
				ds = 247;
				break;
			case 196:
				ds = 89;
				break;
			case 197:
				ds = 228;
				break;
			case 198:
				ds = 129;
				break;
			case 199:
				ds = 13;
				break;
			case 200:
				ds = 112;
				break;
			case 201:
				ds = 122;
				break;
			case 202:
				ds = 231;
				break;
			case 203:
				ds = 83;
				break;
			case 204:
				ds = 11;
				break;
			case 205:
				ds = 29;
				break;
			case 206:
				ds = 239;
				break;
			case 207:
				ds = 92;
				break;
			case 208:
				ds = 154;
				break;
			case 209:
				ds = 38;
				break;
			case 210:
				ds = 104;
				break;
			case 211:
				ds = 185;
				break;
			case 212:
				ds = 238;
				break;
			case 213:
				ds = 234;
				break;
			case 214:
				ds = 8;
				break;
			case 215:
				ds = 84;
				break;
			case 216:
				ds = 237;
				break;
			case 217:
				ds = 246;
				break;
			case 218:
				ds = 219;
				break;
			case 219:
				ds = 175;
				break;
			case 220:
				ds = 54;
				break;
			case 221:
				ds = 216;
				break;
			case 222:
				ds = 224;
				break;
			case 223:
				ds = 225;
				break;
			case 224:
				ds = 99;
				break;
			case 225:
				ds = 106;
				break;
			case 226:
				ds = 44;
				break;
			case 227:
				ds = 68;
				break;
			case 228:
				ds = 41;
				break;
			case 229:
				ds = 103;
				break;
			case 230:
				ds = 74;
				break;
			case 231:
				ds = 221;
				break;
			case 232:
				ds = 98;
				break;
			case 233:
				ds = 118;
				break;
			case 234:
				ds = 76;
				break;
			case 235:
				ds = 17;
				break;
			case 236:
				ds = 132;
				break;
			case 237:
				ds = 107;
				break;
			case 238:
				ds = 121;
				break;
			case 239:
				ds = 51;
				break;
			case 240:
				ds = 253;
				break;
			case 241:
				ds = 223;
				break;
			case 242:
				ds = 86;
				break;
			case 243:
				ds = 195;
				break;
			case 244:
				ds = 250;
				break;
			case 245:
				ds = 75;
				break;
			case 246:
				ds = 40;
				break;
			case 247:
				ds = 24;
				break;
			case 248:
				ds = 194;
				break;
			case 249:
				ds = 7;
				break;
			case 250:
				ds = 130;
				break;
			case 251:
				ds = 45;
				break;
			case 252:
				ds = 214;
				break;
			case 253:
				ds = 146;
				break;
			case 254:
				ds = 37;
				break;
			default:
				ds = 2;
				break;
			}
			// The even-position state starts as the key's low byte minus ds, wrapped into 0..255;
			// for example, key 0x1234 with ds 0x40 gives 0x34 - 0x40 + 256 = 0xF4.
			oc = (key & 0xff) - ds;
			if (oc < 0) {
				oc += 256;
			}
			// The odd-position state uses the key's second byte in the same way; for key 0x1234
			// and ds 0x40, 0x12 - 0x40 + 256 = 0xD2.
			int bc = ((key & 0xffff) >>> 8) - ds;
			if (bc < 0) {
				bc += 256;
			}
			// Characters at even and odd positions use separate states, so each of the two streams
			// depends only on its own earlier characters.
			for (int i = 0; i < s.length; i++) {
				switch (i % 2) {
				case 0:
					s[i] ^= oc;
					// After XOR, the state is rotated right by three bits within a byte and mixed
					// with the character just produced; for example, 0xF4 rotates to 0x9E, and the
					// mask keeps it at eight bits.
					oc = ((oc >>> 3) | (oc << 5)) ^ s[i];
					oc &= 0xff;
					break;
				case 1:
					s[i] ^= bc;
					bc = ((bc >>> 3) | (bc << 5)) ^ s[i];
					bc &= 0xff;
					break;
				default:
					break;
				}
			}
			// Interning lets callers compare results with equals or by reference, and storing the
			// result makes the decode run at most once per slot.
			instances[idx] = new String(s).intern();
		}
		return instances[idx];
	}
	static {
		// Slots start as empty strings, so a slot not filled by the loop below still gives
		// decryptString a non-null text.
		String[] decoded = new String[18];
		java.util.Arrays.fill(decoded, "");
		int offset = 0;
		String packed = "";
		int packedLength = "".length();
		// Each chunk is preceded by a character that gives its length; the first chunk's length is
		// preset here because the packed text has no length character before it.
		char chunkLength = '/';
		int position = -1;
		// Every character of a chunk is XORed with this chunk key combined with a seven-step
		// repeating key chosen by the character's position.
		int chunkKey = 115;
		boolean lastPart = false;
		while (packedLength > 0) {
			position++;
			// The position is advanced by one before each chunk to skip the length character that
			// was just read.
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			// the first char of a chunk is decoded before the length is checked
			do {
				int key;
				switch (index % 7) {
				case 0:
					key = 108;
					break;
				case 1:
					key = 105;
					break;
				case 2:
					key = 75;
					break;
				case 3:
					key = 6;
					break;
				case 4:
					key = 75;
					break;
				case 5:
					key = 95;
					break;
				default:
					key = 70;
					break;
				}
				chars[index] = (char) (chars[index] ^ (chunkKey ^ key));
			} while (++index < chars.length);
			// Decoded chunks fill the slots in order, one chunk per slot.
			decoded[offset++] = new String(chars).intern();
			// After the chunk, the position lands on the next length character, or at or beyond
			// the end when the part is exhausted.
			position += chunkLength;
			if (position < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			// The second part is processed only once; after it ends, the loop stops.
			if (lastPart) {
				break;
			}
			// the second packed part uses another chunk key
			packed = "";
			packedLength = "".length();
			chunkLength = ' ';
			position = -1;
			// The second part is reset with its own first chunk length, a start position of -1 and
			// a different chunk key, then marked as the last part.
			chunkKey = 14;
			lastPart = true;
		}
		strings = decoded;
		// The cache has the same number of slots as strings and starts empty, so each
		// decryptString call decodes its slot on first use.
		instances = new String[18];
	}
}
