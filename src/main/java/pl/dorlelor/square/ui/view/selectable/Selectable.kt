/*
 * Draws a checkbox or radio button on a Canvas, in colours resolved through DefaultCheckboxColors
 * from AppTheme2. The checked flag becomes a ToggleableState, and each colour is looked up with
 * enabled and that state. The toggleable modifier only reports taps to onCheckedChange and keeps
 * no state of its own, so the mark changes only when the caller passes the new checked value back.
 */
package pl.dorlelor.square.ui.view.selectable

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.view.withSemanticsTag

/**
 * A checkbox, or a radio button for the RadioButton role: a mark of SelectableValues.spacing in a
 * touch target of SelectableValues.size. The descriptor is read out by accessibility services and
 * the tag names the node for tests; error draws the unchecked mark in the error colours.
 */
@Composable
fun Selectable(
    modifier: Modifier = Modifier,
    checked: Boolean,
    role: SemanticsRole,
    enabled: Boolean,
    descriptor: RichText? = null,
    tag: Tag,
    error: Boolean = false,
    onCheckedChange: (Boolean) -> Unit,
) {
    // True maps to On and false to Off, so the Indeterminate state never reaches the colour
    // lookups here.
    val state = ToggleableState(checked)
    // The error flag swaps only the unchecked fill and the unchecked border; the checked and
    // disabled colours ignore it.
    val colors = DefaultCheckboxColors(
        checkedCheckmarkColor = AppTheme2.colors.onPrimary,
        uncheckedCheckmarkColor = Color.Transparent,
        disabledCheckmarkColor = AppTheme2.colors.onPrimary,
        checkedBoxColor = SolidColor(AppTheme2.colors.brand.uiPrimary),
        uncheckedBoxColor = if (error) SelectableValues.gradientError else SelectableValues.gradientUnchecked,
        disabledCheckedBoxColor = SelectableValues.gradientDisabled,
        disabledUncheckedBoxColor = SelectableValues.gradientDisabled,
        checkedBorderColor = AppTheme2.colors.brand.uiPrimary,
        uncheckedBorderColor = if (error) AppTheme2.colors.error.uiPrimary else AppTheme2.colors.ui.ui400,
        disabledBorderColor = AppTheme2.colors.ui.ui300,
    )
    // These three are State values read by delegation, so a change in them invalidates the Canvas;
    // the box brushes are read as plain values.
    val checkmarkColor by colors.checkmarkColor(enabled, state)
    val boxColor = colors.boxColor(enabled, state)
    val boxOpacity by colors.boxOpacity(enabled, state)
    val borderColor by colors.borderColor(enabled, state)
    // This brush is always painted first as the base layer, under the state fill.
    val uncheckedBox = colors.uncheckedBoxColor()
    // One Path object is kept across recompositions and rebuilt on each draw.
    val paths = remember { CheckmarkPaths() }
    Box(
        modifier = modifier
            .size(SelectableValues.size)
            .withSemanticsTag(tag.name)
            .semantics { descriptor?.let { contentDescription = it.text } }
            .toggleable(value = checked, enabled = enabled, role = role.value, onValueChange = onCheckedChange),
        contentAlignment = Alignment.Center,
    ) {
        // The 20 dp mark sits centred in the 45 dp touch target.
        Canvas(Modifier.size(SelectableValues.spacing)) {
            val stroke = 2.dp.toPx()
            // For the 20 dp mark, radius is 10 dp.
            val radius = size.minDimension / 2
            if (role.value == Role.RadioButton) {
                drawCircle(uncheckedBox, radius)
                // The radius is inset by half the stroke so the ring stays inside the mark: with a
                // 10 dp radius and a 2 dp stroke, the centre line is at 9 dp and the outer edge at
                // 10 dp.
                drawCircle(borderColor, radius - stroke / 2, style = Stroke(stroke))
                // The dot fills half the mark and fades in with the box opacity.
                drawCircle(boxColor, radius / 2, alpha = boxOpacity)
            } else {
                val corner = CornerRadius(4.dp.toPx())
                drawRoundRect(uncheckedBox, cornerRadius = corner)
                drawRoundRect(boxColor, cornerRadius = corner, alpha = boxOpacity)
                // Insetting by half the stroke on each side keeps the whole border inside the
                // canvas.
                drawRoundRect(
                    borderColor,
                    topLeft = Offset(stroke / 2, stroke / 2),
                    size = Size(size.width - stroke, size.height - stroke),
                    cornerRadius = corner,
                    style = Stroke(stroke),
                )
                paths.checkPath.run {
                    // The remembered path would gather segments from every earlier draw without
                    // this reset.
                    reset()
                    // On a 20 dp mark the stroke runs from (4.4, 10.4) to (8.4, 14.4), then to
                    // (15.6, 6.4) dp.
                    moveTo(size.width * 0.22f, size.height * 0.52f)
                    lineTo(size.width * 0.42f, size.height * 0.72f)
                    lineTo(size.width * 0.78f, size.height * 0.32f)
                }
                // The square cap extends each end by half the stroke. While unchecked, the
                // checkmark colour is transparent, so the path is drawn but not seen.
                drawPath(paths.checkPath, checkmarkColor, style = Stroke(stroke, cap = StrokeCap.Square))
            }
        }
    }
}
