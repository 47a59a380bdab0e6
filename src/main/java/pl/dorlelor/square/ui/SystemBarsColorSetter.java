/*
 * Sets the system bar color, icon darkness and a transform. DefaultImpls fills in any omitted
 * arguments before delegating to the real implementation.
 */
package pl.dorlelor.square.ui;

import androidx.compose.ui.graphics.w1;
import kotlin.jvm.functions.l;

public interface SystemBarsColorSetter {
    void setSystemBarsColor(long color, boolean darkIcons, l transform);

    abstract class DefaultImpls {
        // Fills in the defaults for the arguments flagged in mask, then delegates.
        public static void setSystemBarsColor(SystemBarsColorSetter $this, long color, boolean darkIcons, l transform, int mask, Object marker) {
            // A non-null marker signals a super call with default arguments, which this path
            // rejects.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setSystemBarsColor-ek8zF_U");
            } else {
                if ((mask & 2) != 0) {
                    // darkIcons becomes true only when w1.g(color) exceeds 0.5, so a result of
                    // exactly 0.5 gives false.
                    darkIcons = w1.g(color) > 0.5F;
                }

                // Color is never defaulted, because bit 1 is never checked. For example, mask 6
                // replaces both darkIcons and transform, while mask 2 keeps the caller's
                // transform.
                if ((mask & 4) != 0) {
                    transform = SystemBarsDefaults.getScrimTransform();
                }

                $this.setSystemBarsColor(color, darkIcons, transform);
            }
        }
    }
}
