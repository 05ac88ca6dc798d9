/*
 * Subclass of PerspectiveBarControl that adds one class-wide string token, kept in a static field
 * and read or replaced through the static getter and setter.
 */
package isolated.com.neckdiagrams.main.internal.e4.workbench.addons.perspectiveswitcher;

import app.core.annotation.DoNotObfuscate;
import app.toolbar.menu.PerspectiveBarControl;

@DoNotObfuscate
public final class PerspectiveSwitcherIsolated extends PerspectiveBarControl {
    public static void setToken(String token) {
        PerspectiveSwitcherIsolated.token = token;
    }

    static {
        if (getToken() != null) {
            setToken("WyI0Fc");
        }
    }

    /**
     * Shared by every caller; it starts as null until setToken assigns it.
     */
    private static String token;
    public static String getToken() {
        return token;
    }
}
