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
