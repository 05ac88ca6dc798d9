/*
 * Runs the import chosen in the wizard as a progress-reporting operation with five steps. If files
 * are used, the source path is checked, the checker's result is registered and the load listener
 * runs; the four later steps each run their listener only when the choice page enables them. Each
 * step's status is merged into one MultiStatus, which decides logging, an error dialog or a
 * success dialog. A CoreException from any listener stops the remaining steps and leaves run
 * wrapped in an InvocationTargetException.
 */
package app.imports;

import app.ui.ApplicationPlugin;
import app.ui.MainMessages;
import app.core.common.dialogs.ErrorDialogs;
import app.core.common.dialogs.InfoDialogs;
import app.core.model.imports.ImportChecker;
import app.core.model.imports.ImportRegistry;
import app.core.model.imports.PromptResult;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

class ImportRunnable implements IRunnableWithProgress {
    /**
     * The wizard supplies the choice page, the files page and the listener for each step; it is
     * read on every step and never reassigned.
     */
    final ImportWizard wizard;

    ImportRunnable(ImportWizard wizard) {
        this.wizard = wizard;
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        // Five units, one per step: a run step gets a one-unit child through split(1), and a
        // skipped step calls worked(1), so the bar fills either way.
        SubMonitor progress = SubMonitor.convert(monitor, 5);
        progress.setTaskName(MainMessages.ImportFromND1Wizard_importingResourcesTaskName);
        // Starts at OK and collects every step's status; statusMessage is its top-level message.
        MultiStatus status = new MultiStatus(ApplicationPlugin.getBundleSymbolicName(), IStatus.OK, statusMessage,
                null);
        if (ImportWizard.getChoicePage(wizard).useFiles()) {
            Path source = ImportWizard.getFilesPage(wizard).getPath();
            ImportRegistry registry = ImportRegistry.getInstance();
            ImportChecker checker = new ImportChecker(registry.getSource());
            PromptResult result = checker.check(source);
            // CANCEL ends the run at once: nothing is registered, no step runs, and nothing is
            // logged or shown.
            if (result == PromptResult.CANCEL) {
                return;
            }
            // The checker's result is registered before the load step runs.
            registry.register(checker.getResult());
            try {
                status.merge(ImportWizard.getLoadListener(wizard).execute(progress.split(1)));
            } catch (CoreException e) {
                // Wrapping is needed because run may only throw InvocationTargetException or
                // InterruptedException; the later steps and all reporting below are then skipped.
                throw new InvocationTargetException(e);
            }
        } else {
            progress.worked(1);
        }
        try {
            if (ImportWizard.getChoicePage(wizard).usePages()) {
                try {
                    status.merge(ImportWizard.getMergeListener(wizard).execute(progress.split(1)));
                } catch (CoreException e) {
                    throw new InvocationTargetException(e);
                }
            } else {
                progress.worked(1);
            }
        } catch (InvocationTargetException e) {
            // passThrough returns the same object, so this rethrows the exception unchanged.
            throw passThrough(e);
        }
        try {
            if (ImportWizard.getChoicePage(wizard).useBook()) {
                try {
                    status.merge(ImportWizard.getNameListener(wizard).execute(progress.split(1)));
                } catch (CoreException e) {
                    throw new InvocationTargetException(e);
                }
            } else {
                progress.worked(1);
            }
        } catch (InvocationTargetException e) {
            throw passThrough(e);
        }
        try {
            if (ImportWizard.getChoicePage(wizard).useFolder()) {
                try {
                    status.merge(ImportWizard.getDateListener(wizard).execute(progress.split(1)));
                } catch (CoreException e) {
                    throw new InvocationTargetException(e);
                }
            } else {
                progress.worked(1);
            }
        } catch (InvocationTargetException e) {
            throw passThrough(e);
        }
        try {
            if (ImportWizard.getChoicePage(wizard).useChoice()) {
                try {
                    status.merge(ImportWizard.getRowListener(wizard).execute(progress.split(1)));
                } catch (CoreException e) {
                    throw new InvocationTargetException(e);
                }
            } else {
                progress.worked(1);
            }
        } catch (InvocationTargetException e) {
            throw passThrough(e);
        }
        // log and notify
        if (status.getSeverity() >= IStatus.WARNING) {
            ApplicationPlugin.getInstance().getLog().log(status);
        }
        // True when the merged severity includes ERROR, so errors from any number of steps give
        // one dialog.
        if (status.matches(IStatus.ERROR)) {
            ErrorDialogs.show(MainMessages.ImportFromND1Wizard_importErrorMessage);
        }
        // The success dialog needs the UI thread, so it is queued with asyncExec and runs later,
        // after run has returned.
        if (status.isOK()) {
            Display.getDefault().asyncExec(() -> {
                try {
                    if (PlatformUI.getWorkbench().isClosing()) {
                        return;
                    }
                } catch (IllegalStateException e) {
                    // getWorkbench throws IllegalStateException when no workbench is running;
                    // inside the queued runnable it is rethrown unchanged.
                    throw passThrough(e);
                }
                InfoDialogs.openInformation(wizard.getShell(), MainMessages.ImportFromND1Wizard_title,
                        MainMessages.ImportFromND1Wizard_importSucceededMessage);
            });
        }
    }

    /**
     * Returns its argument, so callers can write throw passThrough(e).
     */
    private static <T extends Throwable> T passThrough(T e) {
        return e;
    }

    private static final String statusMessage = decode("");

    // the status message is stored XOR-encoded
    private static String decode(String encoded) {
        // Each char is XORed with 24 ^ key, where key cycles through seven values by index mod 7;
        // XOR undoes itself, so the same loop also encodes. Example: index 8 gives 8 mod 7 = 1,
        // key 102, mask 24 ^ 102 = 126.
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 102;
                    break;
                case 2:
                    key = 2;
                    break;
                case 3:
                    key = 89;
                    break;
                case 4:
                    key = 23;
                    break;
                case 5:
                    key = 69;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (24 ^ key));
            i++;
        }
        // intern returns the pooled copy of the result.
        return new String(chars).intern();
    }
}
