package pl.dorlelor.square.ui.util

import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.ui.widget.calendar.CalendarResult

/**
 * range.first becomes the selection's start and range.second its end.
 */
fun CalendarResult.RangeResult.toDateRangeModel(): DatePickerModel.Selection.RangeSelection =
    DatePickerModel.Selection.RangeSelection(range.from, range.to)

fun CalendarResult.SingleDateResult.toDayModel(): DatePickerModel.Selection.SingleSelection =
    DatePickerModel.Selection.SingleSelection(date)

/** [toDayModel] under the name the date picker screen calls. */
fun mapSingleDate(result: CalendarResult.SingleDateResult): DatePickerModel.Selection.SingleSelection = result.toDayModel()

/** [toDateRangeModel] under the name the date picker screen calls. */
fun mapRange(result: CalendarResult.RangeResult): DatePickerModel.Selection.RangeSelection = result.toDateRangeModel()
