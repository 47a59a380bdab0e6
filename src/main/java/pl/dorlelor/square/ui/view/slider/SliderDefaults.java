/*
 * Builds a DefaultSliderColors from twelve color and brush arguments. Each one whose bit is set in
 * defaultMask is replaced with a value from the current AppTheme2 palette or from SliderValues.
 * Bits run in parameter order, from 1 for thumbColor up to 2048 for disabledInactiveTickColor. All
 * defaults are resolved before the trace event starts, and a new result is built on every call.
 */
package pl.dorlelor.square.ui.view.slider;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;

import pl.dorlelor.square.ui.AppTheme2;

public final class SliderDefaults {

    public static final SliderDefaults INSTANCE = new SliderDefaults();

    private SliderDefaults() {
    }

    public final SliderColors colors(long thumbColor, long activeTextColor, long inactiveTextColor, long disabledThumbColor, Brush activeTrackBrush, Brush inactiveTrackBrush, Brush disabledActiveTrackBrush, Brush disabledInactiveTrackBrush, long activeTickColor, long inactiveTickColor, long disabledActiveTickColor, long disabledInactiveTickColor, Composer composer, int changed, int changed1, int defaultMask) {
        composer.e(1560425523);
        // Example: defaultMask 5 sets bits 1 and 4, so thumb and inactive text come from the theme
        // while the other ten values are the caller's.
        long thumb = (defaultMask & 1) != 0 ? AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getBrand().getStrong() : thumbColor;
        long activeText = (defaultMask & 2) != 0 ? AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getUi().getBackground() : activeTextColor;
        long inactiveText = (defaultMask & 4) != 0 ? AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getUi().getSubtle() : inactiveTextColor;
        long disabledThumb = (defaultMask & 8) != 0 ? AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getUi().getBackground() : disabledThumbColor;
        Brush accent = (defaultMask & 16) != 0 ? AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getAccent() : activeTrackBrush;
        // Bits 32, 64 and 128 share one default, SliderValues.getGradientInactive called with 6,
        // so all three track brushes come from the same getter when defaulted.
        Brush inactiveTrack = (defaultMask & 32) != 0 ? SliderValues.INSTANCE.getGradientInactive(composer, 6) : inactiveTrackBrush;
        Brush disabledActiveTrack = (defaultMask & 64) != 0 ? SliderValues.INSTANCE.getGradientInactive(composer, 6) : disabledActiveTrackBrush;
        Brush disabledInactiveTrack = (defaultMask & 128) != 0 ? SliderValues.INSTANCE.getGradientInactive(composer, 6) : disabledInactiveTrackBrush;
        // Active tick is resolved first and written back into the parameter, because the inactive
        // and disabled active tick defaults below are derived from it.
        if ((defaultMask & 256) != 0) {
            activeTickColor = Color.t(AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getBrand().getStrong(), 0.54f, 0.0f, 0.0f, 0.0f, 14, null);
        }
        // Example: defaultMask 768 (256 plus 512) takes activeTickColor from the brand strong
        // color through Color.t with 0.54f, and inactiveTick then applies Color.t with 0.54f again
        // to that result. With bit 512 alone, the caller's activeTickColor is the input instead.
        long inactiveTick = (defaultMask & 512) != 0 ? Color.t(activeTickColor, 0.54f, 0.0f, 0.0f, 0.0f, 14, null) : inactiveTickColor;
        long disabledActiveTick = (defaultMask & 1024) != 0 ? Color.t(activeTickColor, 0.12f, 0.0f, 0.0f, 0.0f, 14, null) : disabledActiveTickColor;
        long disabledInactiveTick = (defaultMask & 2048) != 0 ? SliderValues.INSTANCE.getDisabledGradientColor(composer, 6) : disabledInactiveTickColor;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1560425523, changed, changed1, "pl.dorlelor.square.ui.view.slider.SliderDefaults.colors (getin_slider.kt:271)");
        }
        DefaultSliderColors sliderColors = new DefaultSliderColors(thumb, activeText, inactiveText, disabledThumb, accent, inactiveTrack, disabledActiveTrack, disabledInactiveTrack, activeTickColor, inactiveTick, disabledActiveTick, disabledInactiveTick, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.O();
        return sliderColors;
    }
}
