/*
 * Gives the overlay one fixed size, h.n(50), set when the class loads, and two colors read from
 * the current AppTheme2 palette through the given Composer on every call. Because they are read on
 * each call and never cached, they follow the active theme. Callers reach all three through the
 * single INSTANCE.
 */
package pl.dorlelor.square.ui.view.overlay;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.h;

import pl.dorlelor.square.ui.AppTheme2;

final class OverlayValues {

    private static final float size = h.n(50);
    public static final OverlayValues INSTANCE = new OverlayValues();

    private OverlayValues() {
    }

    public final long getBorderColor(Composer composer, int changed) {
        composer.e(1596544873);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1596544873, changed, -1, "pl.dorlelor.square.ui.view.overlay.Values.<get-borderColor> (overlay_sheet.kt:35)");
        }
        long borderColor = AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getUi().getBorder();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Matches the composer.e call at the start of the method. Both getters here keep that pair
        // around their theme lookup.
        composer.O();
        return borderColor;
    }

    public final long getFakeBlur(Composer composer, int changed) {
        composer.e(-1345026325);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1345026325, changed, -1, "pl.dorlelor.square.ui.view.overlay.Values.<get-fakeBlur> (overlay_sheet.kt:32)");
        }
        // Passes the theme ui background and 0.9f to Color.t, leaving the remaining float
        // arguments at 0.0f.
        long fakeBlur = Color.t(AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getUi().getBackground(), 0.9f, 0.0f, 0.0f, 0.0f, 14, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.O();
        return fakeBlur;
    }

    public final float getSize() {
        return size;
    }
}
