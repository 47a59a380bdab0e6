/*
 * Renders an hour wheel and a minute wheel bound to one LocalTime state and limited to a min–max
 * range. Each composition rebuilds the hour list from the range and the minute list from the
 * currently selected hour, so the minute choices narrow at the range's first and last hours. When
 * a wheel stops, only its field of the time is replaced, and the result is clamped into the range
 * before it is written back to the state. Overlays drawn over the wheels add edge fading, a colon
 * and lines around the selected row.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.timePicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlinx.datetime.LocalTime
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.lists.timePicker.TimePickerModel
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.appPadding
import pl.dorlelor.square.ui.util.collectAsMutableState
import pl.dorlelor.square.ui.view.Separators

@Composable
fun TimePickerWheel(
    modifier: Modifier = Modifier,
    wheelPickerProperties: WheelPickerProperties,
    minDate: LocalTime,
    maxDate: LocalTime,
    selectedTimeBindable: Observable,
) {

    // The observable must hold LocalTime values; the cast is unchecked, so another type fails only
    // where the value is used as a LocalTime.
    @Suppress("UNCHECKED_CAST")
    val selectedTimeState = selectedTimeBindable.collectAsMutableState() as MutableState<LocalTime>

    val hourItems: List<TimeWheelPickerItemModel> = hourValues(
        minDate = minDate,
        maxDate = maxDate
    )

    // Reads the selected hour, so a new hour changes which minutes are offered on the next
    // composition.
    val minuteItems: List<TimeWheelPickerItemModel> = minuteValues(
        time = selectedTimeState.value,
        minDate = minDate,
        maxDate = maxDate
    )

    // Starts each wheel at the selected value; indexOfValue picks an end of the list when the
    // value is absent.
    val initialHourIndex = indexOfValue(selectedTimeState.value.hour, hourItems)
    val initialMinuteIndex = indexOfValue(selectedTimeState.value.minute, minuteItems)

    Column(
        modifier = Modifier
            .wrapContentHeight()
    ) {
        Spacer(Modifier.height(appPadding().screenContainer.group))

        Box(
            modifier = modifier
                .height(wheelPickerProperties.wheelHeight),
            contentAlignment = Alignment.Center
        ) {
            Row {
                // With range 08:30–17:15 and 09:50 selected, landing on hour 17 gives 17:50, which
                // is clamped to 17:15; the lambda returns the landed index.
                WheelPicker(
                    properties = wheelPickerProperties,
                    initialIndex = initialHourIndex,
                    items = hourItems,
                    onScrollFinished = { index ->
                        val newTime = selectedTimeState.value
                                .withHourAndMinute(
                                    hour = hourItems[index].value
                                )

                        selectedTimeState.setClampedTime(
                            time = newTime,
                            minDate = minDate,
                            maxDate = maxDate
                        )
                        index
                    },
                )

                // Keeps the hour and replaces only the minute, then clamps the same way as the
                // hour wheel.
                WheelPicker(
                    properties = wheelPickerProperties,
                    initialIndex = initialMinuteIndex,
                    items = minuteItems,
                    onScrollFinished = { index ->
                        val newTime = selectedTimeState.value
                                .withHourAndMinute(
                                    minute = minuteItems[index].value
                                )

                        selectedTimeState.setClampedTime(
                            time = newTime,
                            minDate = minDate,
                            maxDate = maxDate
                        )
                        index
                    },
                )
            }

            // Fades the wheels out towards their top and bottom edges.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.verticalGradient(
                            0f to AppTheme2.colors.background,
                            0.5f to Color.Transparent,
                            1f to AppTheme2.colors.background
                        )
                    )
            )

            // Drawn after the wheels and gradient, so it sits on top of them, centred in the Box.
            SegmentedText(
                text = createPlainText(":"),
                style = AppTheme2.typography.timeSeparator,
            )

            // Separator lines above and below the selected row.
            Column {
                // Centred by the Box, these two lines are one rowHeight apart and so bracket the
                // middle row.
                Separators.Horizontal()

                Spacer(Modifier.height(wheelPickerProperties.rowHeight))

                Separators.Horizontal()
            }
        }

        Spacer(
            modifier = Modifier.height(appPadding().screenContainer.section)
        )
    }
}

@Composable
fun TimePickerModel.Widget() {
    // Shows five rows; minDate and maxDate must currently hold LocalTime values, or the casts
    // throw.
    TimePickerWheel(
        wheelPickerProperties = WheelPickerProperties(
            numberOfRowsToDisplay = 5,
            wheelHeight = TimePickerValues.wheelHeight,
            wheelWidth = TimePickerValues.wheelWidth
        ),
        minDate = minDate.current as LocalTime,
        maxDate = maxDate.current as LocalTime,
        selectedTimeBindable = selectedValue
    )
}

/**
 * Bounds the time to minDate..maxDate inclusive; for example, 07:10 with an 08:30 minimum becomes
 * 08:30.
 */
private fun MutableState<LocalTime>.setClampedTime(
    time: LocalTime,
    minDate: LocalTime,
    maxDate: LocalTime
){
    val clampedDate = when {
        time < minDate -> {
            minDate
        }
        time > maxDate -> {
            maxDate
        }
        else -> {
            time
        }
    }

    value = clampedDate
}

/**
 * The list must be non-empty, since first() is read on a miss; with minutes 0..15, value 40 is
 * absent and above 0, so it maps to the last index, 15.
 */
private fun indexOfValue(
    value: Int,
    items: List<TimeWheelPickerItemModel>
): Int = items.firstOrNull { it.value == value }?.index
        ?: if(value > items.first().value) items.lastIndex else 0

/**
 * Inclusive hour range; 08:30–17:15 gives hours 8 through 17.
 */
private fun hourValues(
    minDate: LocalTime,
    maxDate: LocalTime
): List<TimeWheelPickerItemModel> = (minDate.hour..maxDate.hour).toList().buildTimeItems()

/**
 * For 08:30–17:15, hour 8 offers 30..59, hour 17 offers 0..15, other hours the shared full list; a
 * single-hour range offers only minDate.minute..maxDate.minute.
 */
private fun minuteValues(
    time: LocalTime,
    minDate: LocalTime,
    maxDate: LocalTime
): List<TimeWheelPickerItemModel> = if (minDate.hour == maxDate.hour)
    (minDate.minute..maxDate.minute).toList().buildTimeItems()
else
    if (time.hour == minDate.hour)
        (minDate.minute..59).toList().buildTimeItems()
    else
        if (time.hour == maxDate.hour)
            (0..maxDate.minute).toList().buildTimeItems()
        else
            TimePickerValues.minutesList

/**
 * A null argument keeps the current field; the two-argument constructor resets seconds and
 * nanoseconds to zero.
 */
private fun LocalTime.withHourAndMinute(
    hour: Int? = null,
    minute: Int? = null
): LocalTime = LocalTime(
    hour = hour ?: this.hour,
    minute = minute ?: this.minute
)
