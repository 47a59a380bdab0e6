package pl.dorlelor.square.ui.view.switch_

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.localDarkTheme

object SwitchDefaults {
    /**
     * Every parameter left out falls back to a theme value. The thumb default depends on the dark
     * theme flag, and the checked and unchecked thumbs match by default, so only the track tells
     * them apart. Disabled thumbs default to the muted grey and disabled tracks to the disabled
     * grey, whether checked or not.
     */
    @Composable
    fun colors(
        checkedThumbColor: Color = if (localDarkTheme.current) AppTheme2.colors.ui.ui100 else AppTheme2.colors.ui.ui50,
        checkedTrackColor: Color = AppTheme2.colors.primary,
        uncheckedThumbColor: Color = if (localDarkTheme.current) AppTheme2.colors.ui.ui100 else AppTheme2.colors.ui.ui50,
        uncheckedTrackColor: Color = AppTheme2.colors.ui.ui400,
        disabledCheckedThumbColor: Color = AppTheme2.colors.ui.ui400,
        disabledCheckedTrackColor: Color = AppTheme2.colors.ui.ui300,
        disabledUncheckedThumbColor: Color = AppTheme2.colors.ui.ui400,
        disabledUncheckedTrackColor: Color = AppTheme2.colors.ui.ui300,
    ): SwitchColors = DefaultSwitchColors(
        checkedThumbColor,
        checkedTrackColor,
        uncheckedThumbColor,
        uncheckedTrackColor,
        disabledCheckedThumbColor,
        disabledCheckedTrackColor,
        disabledUncheckedThumbColor,
        disabledUncheckedTrackColor,
    )
}
