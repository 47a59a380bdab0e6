/*
 * Supplies the slider's thumb, track and tick colours by picking one of twelve fixed constructor
 * values from the enabled and active flags, and returns each pick wrapped in Compose state. Thumb
 * queries depend only on enabled. Track and tick queries choose first by enabled and then by
 * active. Equality and hashing cover all twelve values, so two instances built from the same
 * colours are interchangeable.
 */
package pl.dorlelor.square.ui.view.slider

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * All twelve values are private vals set once at construction, which is what the Immutable
 * annotation promises to Compose.
 */
@Suppress("UseExpressionBody")
@Immutable
internal class DefaultSliderColors(
    private val enabledThumbInnerColor: Color,
    private val enabledThumbOuterColor: Color,
    private val disabledThumbInnerColor: Color,
    private val disabledThumbOuterColor: Color,
    private val activeTrackColor: Brush,
    private val inactiveTrackColor: Brush,
    private val disabledActiveTrackColor: Brush,
    private val disabledInactiveTrackColor: Brush,
    private val activeTickColor: Color,
    private val inactiveTickColor: Color,
    private val disabledActiveTickColor: Color,
    private val disabledInactiveTickColor: Color,
) : SliderColors {
    @Composable
    override fun thumbInnerColor(enabled: Boolean): State<Color> {
        // rememberUpdatedState keeps the same State object across recompositions and only replaces
        // its value, so a reader holding the State sees the new colour when enabled changes.
        return rememberUpdatedState(
            if (enabled) enabledThumbInnerColor else disabledThumbInnerColor
        )
    }

    @Composable
    override fun thumbOuterColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(
            if (enabled) enabledThumbOuterColor else disabledThumbOuterColor
        )
    }

    @Composable
    override fun trackColor(enabled: Boolean, active: Boolean): State<Brush> {
        // enabled selects the enabled or disabled pair, and active then selects within that pair;
        // for example enabled=false and active=true yields disabledActiveTrackColor.
        return rememberUpdatedState(
            if (enabled) {
                if (active) activeTrackColor else inactiveTrackColor
            } else {
                if (active) disabledActiveTrackColor else disabledInactiveTrackColor
            }
        )
    }

    @Composable
    override fun tickColor(enabled: Boolean, active: Boolean): State<Color> {
        // Same four-way choice as trackColor, but over plain Color values for the tick marks.
        return rememberUpdatedState(
            if (enabled) {
                if (active) activeTickColor else inactiveTickColor
            } else {
                if (active) disabledActiveTickColor else disabledInactiveTickColor
            }
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class comparison rejects any other SliderColors implementation, even one with
        // identical colours.
        if (null == other || DefaultSliderColors::class != other::class) return false

        return equalsColors(other as DefaultSliderColors)
    }

    /**
     * Checks the same twelve fields as hashCode and returns false at the first mismatch; a new
     * colour field has to be added here and in hashCode together.
     */
    private fun equalsColors(other: DefaultSliderColors): Boolean {
        if (enabledThumbInnerColor != other.enabledThumbInnerColor) return false
        if (enabledThumbOuterColor != other.enabledThumbOuterColor) return false
        if (disabledThumbInnerColor != other.disabledThumbInnerColor) return false
        if (disabledThumbOuterColor != other.disabledThumbOuterColor) return false

        if (activeTrackColor != other.activeTrackColor) return false
        if (inactiveTrackColor != other.inactiveTrackColor) return false
        if (disabledActiveTrackColor != other.disabledActiveTrackColor) return false
        if (disabledInactiveTrackColor != other.disabledInactiveTrackColor) return false

        if (activeTickColor != other.activeTickColor) return false
        if (inactiveTickColor != other.inactiveTickColor) return false
        if (disabledActiveTickColor != other.disabledActiveTickColor) return false
        if (disabledInactiveTickColor != other.disabledInactiveTickColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with multiplier 31 in the same order as equalsColors, so equal
        // instances hash equally; Int overflow wraps silently, which is harmless for a hash.
        var result = enabledThumbInnerColor.hashCode()
        result = 31 * result + enabledThumbOuterColor.hashCode()
        result = 31 * result + disabledThumbInnerColor.hashCode()
        result = 31 * result + disabledThumbOuterColor.hashCode()

        result = 31 * result + activeTrackColor.hashCode()
        result = 31 * result + inactiveTrackColor.hashCode()
        result = 31 * result + disabledActiveTrackColor.hashCode()
        result = 31 * result + disabledInactiveTrackColor.hashCode()

        result = 31 * result + activeTickColor.hashCode()
        result = 31 * result + inactiveTickColor.hashCode()
        result = 31 * result + disabledActiveTickColor.hashCode()
        result = 31 * result + disabledInactiveTickColor.hashCode()
        return result
    }
}
