/*
 * Holds eight fixed colors and picks the track or thumb color from the enabled and checked flags,
 * returning it as State through rememberUpdatedState so callers read the current value during
 * composition. The border color ignores these stored colors and depends only on the dark-theme
 * flag and on enabled. equals and hashCode both cover all eight colors, so two instances built
 * with the same colors compare equal and hash alike.
 */
package pl.dorlelor.square.ui.view.switch_

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.getLocalDarkTheme

internal class DefaultSwitchColors(
    private val checkedThumbColor: Color,
    private val checkedTrackColor: Color,
    private val uncheckedThumbColor: Color,
    private val uncheckedTrackColor: Color,
    private val disabledCheckedThumbColor: Color,
    private val disabledCheckedTrackColor: Color,
    private val disabledUncheckedThumbColor: Color,
    private val disabledUncheckedTrackColor: Color
) : SwitchColors {

    @Composable
    override fun trackColor(enabled: Boolean, checked: Boolean): State<Color> {
        // The branches are checked top to bottom and the last one catches disabled and unchecked,
        // so each flag pair maps to one of four colors; for example enabled false and checked true
        // gives disabledCheckedTrackColor.
        val trackColor = rememberUpdatedState(
            when {
                enabled && checked -> checkedTrackColor
                enabled && !checked -> uncheckedTrackColor
                !enabled && checked -> disabledCheckedTrackColor
                else -> disabledUncheckedTrackColor
            }
        )
        return trackColor
    }

    @Composable
    override fun thumbColor(enabled: Boolean, checked: Boolean): State<Color> {
        // Same four-way choice as trackColor but over the thumb colors, so enabled true and
        // checked false gives uncheckedThumbColor.
        val thumbColor = rememberUpdatedState(
            when {
                enabled && checked -> checkedThumbColor
                enabled && !checked -> uncheckedThumbColor
                !enabled && checked -> disabledCheckedThumbColor
                else -> disabledUncheckedThumbColor
            }
        )

        return thumbColor
    }

    @Composable
    override fun borderColor(enabled: Boolean): State<Color> {
        // Only a disabled switch in dark theme gets a visible border.
        val borderColor = rememberUpdatedState(
            if (getLocalDarkTheme().current && !enabled) {
                AppTheme2.colors.ui.ui100
            } else {
                Color.Unspecified
            }
        )

        return borderColor
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DefaultSwitchColors

        // Returns false at the first color that differs, so the result rests on the last color
        // only when the first seven all match.
        return when {
            checkedThumbColor != other.checkedThumbColor -> false
            checkedTrackColor != other.checkedTrackColor -> false
            uncheckedThumbColor != other.uncheckedThumbColor -> false
            uncheckedTrackColor != other.uncheckedTrackColor -> false
            disabledCheckedThumbColor != other.disabledCheckedThumbColor -> false
            disabledCheckedTrackColor != other.disabledCheckedTrackColor -> false
            disabledUncheckedThumbColor != other.disabledUncheckedThumbColor -> false
            else -> disabledUncheckedTrackColor == other.disabledUncheckedTrackColor
        }
    }

    /**
     * Folds the same eight colors as equals, multiplying by 31 at each step, so equal instances
     * get equal hashes; overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = checkedThumbColor.hashCode()
        result = 31 * result + checkedTrackColor.hashCode()
        result = 31 * result + uncheckedThumbColor.hashCode()
        result = 31 * result + uncheckedTrackColor.hashCode()
        result = 31 * result + disabledCheckedThumbColor.hashCode()
        result = 31 * result + disabledCheckedTrackColor.hashCode()
        result = 31 * result + disabledUncheckedThumbColor.hashCode()
        result = 31 * result + disabledUncheckedTrackColor.hashCode()
        return result
    }
}
