/*
 * Holds sizes and theme-derived brushes for selectable controls. The two sizes, h.n(45) and
 * h.n(20), are fixed when the class loads. Each of the three brush getters reads one color from
 * the current AppTheme2 palette through the Composer, puts it twice into a list and passes that
 * list to Brush.Companion.b. Every brush is therefore built from two entries of the same theme
 * field, and it is rebuilt on each call with nothing cached.
 */
package pl.dorlelor.square.ui.view.selectable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.h;

import java.util.List;

import kotlin.collections.s;
import pl.dorlelor.square.ui.AppTheme2;

/* compiled from: selectable.kt */
final class SelectableValues {

    private static final float size = h.n(45);
    public static final SelectableValues INSTANCE = new SelectableValues();

    private static final float spacing = h.n(20);

    private SelectableValues() {
    }

    /**
     * Built from the theme ui disabled color. The error and unchecked getters below follow the
     * same steps, using the error background and ui inactive colors.
     */
    public final Brush getGradientDisabled(Composer composer, int changed) {
        composer.e(-1177009294);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1177009294, changed, -1, "pl.dorlelor.square.ui.view.selectable.Values.<get-gradientDisabled> (selectable.kt:35)");
        }

        Brush.Companion companion = Brush.Companion;
        // Reads the palette once per list entry, giving a two-element list whose entries come from
        // the same theme field.
        List<Color> colors = s.m(Color.l(AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getUi().getDisabled()), Color.l(AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getUi().getDisabled()));
        // Apart from the colors, the arguments 0.0f, 0.0f, 0 and 8 are the same in all three
        // getters.
        Brush brush = Brush.Companion.b(companion, colors, 0.0f, 0.0f, 0, 8, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // The composer.e call at the start is matched here, before the return, as in every brush
        // getter of this class.
        composer.O();
        return brush;
    }

    public final Brush getGradientError(Composer composer, int changed) {
        composer.e(-1294768992);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1294768992, changed, -1, "pl.dorlelor.square.ui.view.selectable.Values.<get-gradientError> (selectable.kt:43)");
        }

        Brush.Companion companion = Brush.Companion;
        List<Color> colors = s.m(Color.l(AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getError().getBackground()), Color.l(AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getError().getBackground()));
        Brush brush = Brush.Companion.b(companion, colors, 0.0f, 0.0f, 0, 8, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.O();
        return brush;
    }

    public final Brush getGradientUnchecked(Composer composer, int changed) {
        composer.e(2079278676);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2079278676, changed, -1, "pl.dorlelor.square.ui.view.selectable.Values.<get-gradientUnchecked> (selectable.kt:28)");
        }

        Brush.Companion companion = Brush.Companion;
        List<Color> colors = s.m(Color.l(AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getUi().getInactive()), Color.l(AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getUi().getInactive()));
        Brush brush = Brush.Companion.b(companion, colors, 0.0f, 0.0f, 0, 8, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.O();
        return brush;
    }

    public final float getSize() {
        return size;
    }

    public final float getSpacing() {
        return spacing;
    }
}
