/*
 * Singleton with one getter for the largest header icon size, h.n(25), evaluated on every call
 * between $composer.e and $composer.O under key 902327803, the key also given to n.P.
 */
package pl.dorlelor.square.ui.widget.list.header;

import androidx.compose.runtime.l;
import androidx.compose.runtime.n;
import androidx.compose.ui.unit.h;

final class HeaderValues {
    public static final HeaderValues INSTANCE = new HeaderValues();

    public final float getMaxHeaderIconSize(l $composer, int $changed) {
        $composer.e(902327803);
        if (n.D()) {
            n.P(902327803, $changed, -1, "pl.dorlelor.square.ui.widget.list.header.Values.<get-maxHeaderIconSize> (header.kt:206)");
        }

        float maxIconSize = h.n(25);
        if (n.D()) {
            n.O();
        }

        $composer.O();
        return maxIconSize;
    }

    private HeaderValues() {
    }
}
