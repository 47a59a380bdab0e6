package pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.mutableStateFlowOf
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * A ready-to-use bridge for managing the selection of a date range.
 * Handles formatting for display and exposes state flows for the UI layer.
 *
 * @param caption RichText to show as label/caption in the UI.
 * @param emptyStateText Text to show when no range is selected.
 * @param pickerId Identifier passed to the picker widget.
 */
class DateRangePickerBridge(
    initialRange: DatePickerModel.Selection.RangeSelection?,
    private val caption: RichText,
    private val emptyStateText: String = "",
    private val pickerId: Placeholder = Placeholder.create()
) : ErrorFocusHandler {

    // Stores the current selected date range
    private val selectedRange = mutableStateFlowOf(initialRange)

    /**
     * The lambda runs only through registerWithCaller, after construction, so widget and
     * displayState declared below are set by then. If a widget has no domain error holder, the
     * error is dropped for it.
     */
    private val changeNotifier = ErrorFocusHandler.ErrorRegistry { error ->
        widget.errorMessage?.let { it.writeCurrent(error) }
        displayState.readCurrent()?.errorMessage?.let { it.writeCurrent(error) }
    }

    // Exposes the selected range as a state flow
    val rangeFlowProvider = ValidationStateSource { selectedRange }

    // Holds the widget currently shown for the selected range
    val displayState = FlowFactory.createReadOnlyValue(createWidget(initialRange))

    /**
     * Built once from initialRange and never replaced. setRange writes into this instance's
     * errorState.
     */
    val widget = createWidget(initialRange)

    /** [widget], in the call form the parking history filters take it by. */
    fun toCaptionedInput(): CaptionedInput = widget

    /**
     * Returns the currently selected date range, or null if nothing is selected.
     */
    fun getSelectedRange(): DatePickerModel.Selection.RangeSelection? = selectedRange.value

    /**
     * Updates the selected date range and synchronizes the UI display.
     */
    fun setRange(range: DatePickerModel.Selection.RangeSelection?) {
        // A state flow's tryEmit never fails. An equal range is merged with the last one, so
        // collectors of rangeFlowProvider see no new value.
        selectedRange.tryEmit(range)
        displayState.writeCurrent(createWidget(range))
        widget.valueText.writeCurrent(TextNodeFactory.createPlainText(range.formatRange()))
    }

    /**
     * Null gives emptyStateText. Otherwise both ends are formatted day-month-year and joined as
     * "<start> - <end>".
     */
    private fun DatePickerModel.Selection.RangeSelection?.formatRange(): String {
        return if (this == null) emptyStateText else {
            "${DateFormats.formatDayMonthYear(startDate)} - ${DateFormats.formatDayMonthYear(endDate)}"
        }
    }

    /**
     * Creates a UI widget for displaying the selected date range.
     * Shows the empty state text when no range is selected.
     */
    private fun createWidget(range: DatePickerModel.Selection.RangeSelection?): CaptionedInput {
        // Called from the displayState and widget initializers, so it may only read constructor
        // properties, which are set before any body initializer.
        val value = range.formatRange()
        return CaptionedInput(
            caption = caption,
            value = TextNodeFactory.createPlainText(value),
            id = pickerId,
        )
    }

    override fun registerWithCaller(rawError: RichText?, caller: Any) {
        changeNotifier.putElement(rawError, caller)
    }
}
