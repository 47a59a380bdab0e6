/*
 * Stateless singleton implementing ripple.o whose two methods each return a fixed value: a yields
 * u1.b.h() and b an f built from four zeros, with the composer bookkeeping around each.
 */
package pl.dorlelor.square.ui.util;

import androidx.compose.ui.graphics.u1;

public final class NoRippleTheme implements androidx.compose.material.ripple.o {
    public static final NoRippleTheme instance = new NoRippleTheme();

    private NoRippleTheme() {

    }

    @Override
    public long a(androidx.compose.runtime.l composer, int changed) {
        // Opens a group under this key; the composer.O call below closes it, and every path
        // through the method must reach both calls.
        composer.e(1143183912);
        // The n.P and n.O trace calls run only when n.D() returns true, and they must stay paired.
        if (androidx.compose.runtime.n.D()) {
            androidx.compose.runtime.n.P(1143183912, changed, -1, "pl.dorlelor.square.ui.util.NoRippleTheme.defaultColor (indications.kt:25)");
        }

        long it = u1.b.h();
        if (androidx.compose.runtime.n.D()) {
            androidx.compose.runtime.n.O();
        }

        composer.O();
        return it;
    }

    @Override
    public androidx.compose.material.ripple.f b(androidx.compose.runtime.l composer, int changed) {
        composer.e(1336979075);
        if (androidx.compose.runtime.n.D()) {
            androidx.compose.runtime.n.P(1336979075, changed, -1, "pl.dorlelor.square.ui.util.NoRippleTheme.rippleAlpha (indications.kt:28)");
        }

        // All four values passed to f are zero.
        androidx.compose.material.ripple.f it = new androidx.compose.material.ripple.f(0.0F, 0.0F, 0.0F, 0.0F);
        if (androidx.compose.runtime.n.D()) {
            androidx.compose.runtime.n.O();
        }

        composer.O();
        return it;
    }
}
