/*
 * Derives the slider's inactive colors from the theme. getDisabledGradientColor reads the ui
 * inactive color from the current AppTheme2 palette, and getGradientInactive builds a brush from
 * two reads of that color. Both values are read afresh on each call.
 */
package pl.dorlelor.square.ui.view.slider;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;

import java.util.List;

import kotlin.collections.s;
import pl.dorlelor.square.ui.AppTheme2;

final class SliderValues {

    public static final SliderValues INSTANCE = new SliderValues();

    private SliderValues() {
    }

    /**
     * Unlike the brush getter, makes no composer.e or composer.O call, so it only adds trace
     * events around the theme lookup.
     */
    public final long getDisabledGradientColor(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1094737985, changed, -1, "pl.dorlelor.square.ui.view.slider.Values.<get-disabledGradientColor> (getin_slider.kt:111)");
        }
        long color = AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getUi().getInactive();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return color;
    }

    public final Brush getGradientInactive(Composer composer, int changed) {
        composer.e(-1419443848);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1419443848, changed, -1, "pl.dorlelor.square.ui.view.slider.Values.<get-gradientInactive> (getin_slider.kt:115)");
        }
        Brush.Companion companion = Brush.Companion;
        // Passes changed & 14 to each lookup; with the 6 that SliderDefaults supplies, this stays
        // 6.
        List<Color> colors = s.m(Color.l(getDisabledGradientColor(composer, changed & 14)), Color.l(getDisabledGradientColor(composer, changed & 14)));
        // Uses Float.POSITIVE_INFINITY as the third argument, where the selectable brushes pass
        // 0.0f.
        Brush brush = Brush.Companion.b(companion, colors, 0.0f, Float.POSITIVE_INFINITY, 0, 8, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.O();
        return brush;
    }
}
