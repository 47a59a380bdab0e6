/*
 * Draws one square calendar cell and its weekday header. CalendarDay stacks up to four layers in a
 * Box, painted bottom to top: a range band, a filled selection shape, an outline for marked days,
 * and the day number. Each layer reads flags from DayModel independently, so one cell can show
 * several layers at once. A range endpoint, for example, gets the half-rounded band, the filled
 * shape and light text.
 */
package pl.dorlelor.square.ui.widget.calendar

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.debounceClickable
import pl.dorlelor.square.ui.view.withSemanticsTag

@Composable
fun CalendarDay(
    model: DayModel,
    selected: Boolean = false,
    onClickListener: () -> Unit,
) {
    // Both dimensions use weekdayRowHeight, so cells are square and line up with CalendarDayHeader
    // cells.
    val sizeModifier = Modifier
        .width(CalendarGridSizes.weekdayRowHeight)
        .height(CalendarGridSizes.weekdayRowHeight)
    // The semantics tag is added only when the model has one. Otherwise the plain size modifier is
    // used, and either way it is made clickable.
    val clickModifier = (model.testTag?.let { sizeModifier.withSemanticsTag(it) } ?: sizeModifier)
        .debounceClickable(
            onClick = {
                onClickListener()
            },
        )

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = clickModifier,
    ) {
        // Order matters because later Box children paint over earlier ones. Swapping these would
        // hide the selection fill under the band or the number under a fill.
        DaySelectionBackground(model, selected)
        DaySelection(model)
        DayMarkedOutline(model)
        Day(date = model.date, model = model)
    }
}

@Composable
fun CalendarDayHeader(day: String) {
    // Uses the same square size as CalendarDay so header labels sit above their day columns.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .width(CalendarGridSizes.weekdayRowHeight)
            .height(CalendarGridSizes.weekdayRowHeight),
    ) {
        Text(
            text = day,
            style = AppTheme2.typography.text3.normal,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

@Composable
private fun DaySelectionBackground(
    model: DayModel,
    selected: Boolean,
) {
    // Needs both a range position and the caller's selected flag. A null position must be excluded
    // here because selectionShape throws for it.
    if (model.rangePosition != null && selected) {
        val shape = selectionShape(model.rangePosition)

        val color = AppTheme2.colors.brand.ui100

        Surface(
            modifier = Modifier.fillMaxSize(),
            shape = shape,
            color = color,
        ) {
        }
    }
}

/**
 * Shape of the range background: the first and last day of a range are rounded on their outer side.
 */
fun selectionShape(position: DayRangePosition?): Shape =
    when (position) {
        // Rounding only the start-side corners makes the band begin with a curve and run flat into
        // the next day.
        DayRangePosition.InRangeStart ->
            RoundedCornerShape(
                topStart = Spacing.mediumSpacing,
                bottomStart = Spacing.mediumSpacing,
            )

        DayRangePosition.InRangeEnd ->
            RoundedCornerShape(
                topEnd = Spacing.mediumSpacing,
                bottomEnd = Spacing.mediumSpacing,
            )

        // Zero corners make middle days plain rectangles, so neighbouring cells merge into one
        // continuous band.
        DayRangePosition.InRange ->
            RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 0.dp,
                bottomEnd = 0.dp,
                bottomStart = 0.dp,
            )

        else -> throw IllegalStateException("Wrong DayState for selection shape")
    }

@Composable
private fun DaySelection(model: DayModel) {
    // Unlike the background, this ignores the selected parameter. Range endpoints are filled
    // whenever the model marks them, drawn over their band.
    if (model.isSelected || model.rangePosition == DayRangePosition.InRangeStart || model.rangePosition == DayRangePosition.InRangeEnd) {
        val shape = MaterialTheme.shapes.medium
        val color = AppTheme2.colors.primary
        Surface(
            modifier =
                Modifier
                    .fillMaxSize()
                    .withSemanticsTag("date_picker.content.day_selected"),
            color = color,
            shape = shape,
        ) {}
    }
}

@Composable
private fun DayMarkedOutline(model: DayModel) {
    // A transparent surface with only a border, so the marking shows around whatever layers lie
    // beneath.
    if (model.isMarked) {
        val shape = RoundedCornerShape(Spacing.mediumSpacing)
        val border =
            BorderStroke(
                width = CalendarGridSizes.dividerThickness,
                color = AppTheme2.colors.primary,
            )
        Surface(
            modifier =
                Modifier
                    .fillMaxSize()
                    .withSemanticsTag("date_picker.content.today"),
            color = Color.Transparent,
            shape = shape,
            border = border,
        ) {}
    }
}

@Composable
private fun BoxScope.Day(
    date: LocalDate,
    model: DayModel,
) {
    // The first matching branch wins. Selected days and range endpoints use onPrimary text to
    // contrast with the primary fill drawn under them, ahead of the disabled grey. So a disabled
    // day at InRangeStart still gets onPrimary text.
    val style =
        when {
            model.isSelected -> AppTheme2.typography.text3.normal.copy(color = AppTheme2.colors.onPrimary, fontWeight = FontWeight.Normal)
            model.rangePosition == DayRangePosition.InRangeStart -> AppTheme2.typography.text3.normal.copy(color = AppTheme2.colors.onPrimary, fontWeight = FontWeight.Normal)
            model.rangePosition == DayRangePosition.InRangeEnd -> AppTheme2.typography.text3.normal.copy(color = AppTheme2.colors.onPrimary, fontWeight = FontWeight.Normal)
            !model.isEnabled -> AppTheme2.typography.text3.normal.copy(color = AppTheme2.colors.ui.ui400, fontWeight = FontWeight.Normal)
            else -> AppTheme2.typography.text3.normal.copy(fontWeight = FontWeight.Normal)
        }
    // Only the day of month is shown, taken from the date argument rather than the model.
    Text(
        text = date.dayOfMonth.toString(),
        style = style,
        modifier = Modifier.align(Alignment.Center),
    )
}
