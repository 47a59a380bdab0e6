/*
 * Builds a DefaultSwitchColors from eight colors, taking each one from the current AppTheme2
 * palette when its bit is set in defaultMask. Bits run from 1 for checkedThumbColor up to 128 for
 * disabledUncheckedTrackColor. The two thumb defaults depend on ThemeKt.getLocalDarkTheme read
 * through the composer, while the others come straight from the palette. A new object is built on
 * every call.
 */
package pl.dorlelor.square.ui.view.switch_;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import pl.dorlelor.square.ui.AppColors;
import pl.dorlelor.square.ui.AppTheme2;
import pl.dorlelor.square.ui.ThemeKt;

public final class SwitchDefaults {

    public static final SwitchDefaults INSTANCE = new SwitchDefaults();

    private SwitchDefaults() {
    }

    public final SwitchColors colors(long checkedThumbColor, long checkedTrackColor, long uncheckedThumbColor, long uncheckedTrackColor, long disabledCheckedThumbColor, long disabledCheckedTrackColor, long disabledUncheckedThumbColor, long disabledUncheckedTrackColor, Composer composer, int changed, int defaultMask) {
        composer.e(-1365224372);
        // For a defaulted thumb, the dark-theme flag picks ui highlight when true and ui border
        // when false. Each branch calls composer.e with its own key, and the single composer.O
        // below matches whichever branch ran.
        if ((defaultMask & 1) != 0) {
            if (((Boolean) composer.consume(ThemeKt.getLocalDarkTheme())).booleanValue()) {
                composer.e(232953826);
                checkedThumbColor = AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getUi().getHighlight();
            } else {
                composer.e(232953859);
                checkedThumbColor = AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getUi().getBorder();
            }
            composer.O();
        }
        // The checked track default is the theme primary color, read with
        // AppColors.PLACEHOLDER_INDEX.
        long checkedTrack = (defaultMask & 2) != 0 ? AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getPrimary(composer, AppColors.PLACEHOLDER_INDEX) : checkedTrackColor;
        // Makes the same dark-theme choice as the checked thumb, so defaulted checked and
        // unchecked thumbs get the same color.
        if ((defaultMask & 4) != 0) {
            if (((Boolean) composer.consume(ThemeKt.getLocalDarkTheme())).booleanValue()) {
                composer.e(232954015);
                uncheckedThumbColor = AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getUi().getHighlight();
            } else {
                composer.e(232954048);
                uncheckedThumbColor = AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getUi().getBorder();
            }
            composer.O();
        }
        long uncheckedTrack = (defaultMask & 8) != 0 ? AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getUi().getMuted() : uncheckedTrackColor;
        // Disabled thumbs default to ui muted and disabled tracks to ui disabled, whether checked
        // or not. Example: defaultMask 240 (16, 32, 64 and 128) takes all four disabled colors
        // from the theme and keeps the caller's four enabled colors.
        long disabledCheckedThumb = (defaultMask & 16) != 0 ? AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getUi().getMuted() : disabledCheckedThumbColor;
        long disabledCheckedTrack = (defaultMask & 32) != 0 ? AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getUi().getDisabled() : disabledCheckedTrackColor;
        long disabledUncheckedThumb = (defaultMask & 64) != 0 ? AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getUi().getMuted() : disabledUncheckedThumbColor;
        long disabledUncheckedTrack = (defaultMask & 128) != 0 ? AppTheme2.INSTANCE.getColors(composer, AppTheme2.$stable).getUi().getDisabled() : disabledUncheckedTrackColor;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1365224372, changed, -1, "pl.dorlelor.square.ui.view.switch.SwitchDefaults.colors (AppSwitch.kt:338)");
        }
        DefaultSwitchColors defaultSwitchColors = new DefaultSwitchColors(checkedThumbColor, checkedTrack, uncheckedThumbColor, uncheckedTrack, disabledCheckedThumb, disabledCheckedTrack, disabledUncheckedThumb, disabledUncheckedTrack, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.O();
        return defaultSwitchColors;
    }
}
