/*
 * Subclass of ToolControlRenderer that keeps one class-wide int array in a static field, read or
 * replaced through the static getter and setter.
 */
package isolated.com.neckdiagrams.main.internal.e4.workbench.renderers;

import app.core.annotation.DoNotObfuscate;
import app.toolbar.renderer.ToolControlRenderer;

@DoNotObfuscate
public final class NDWorkbenchRendererFactoryIsolated extends ToolControlRenderer {
    static {
        if (getValues() != null) {
            setValues(new int[5]);
        }
    }
    /**
     * setValues stores the caller's array reference without copying, so later changes to that
     * array show through getValues.
     */
    private static int[] values;

    public static void setValues(int[] values) {
        NDWorkbenchRendererFactoryIsolated.values = values;
    }

    public static int[] getValues() {
        return values;
    }

}
