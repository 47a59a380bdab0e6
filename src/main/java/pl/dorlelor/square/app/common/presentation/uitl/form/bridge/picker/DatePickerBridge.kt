package pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.mutableStateFlowOf
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

/**
 * Holds a single date selection, its display text, and a change stream that fires only on explicit
 * notification.
 */
class DatePickerBridge(
    initialDate: DatePickerModel.Selection.SingleSelection?,
    apiFieldName: String,
    caption: RichText,
    prefix: ClickableMessageModel? = null,
    suffix: ClickableMessageModel? = null,
    enabled: Boolean = true,
    emptyStateText: RichText = TextNodeFactory.createPlainText(""),
    id: Placeholder = Placeholder.create(),
    apiFieldName2: String? = null
) : ErrorFocusHandler {

    // Placeholder text shown when no date is selected
    val emptyStateValue = FlowFactory.createReadOnlyValue(emptyStateText)

    /** The same placeholder text, under the name the standing-order suspend form writes it by. */
    val displayState get() = emptyStateValue

    /**
     * Runs only from registerWithCaller, after construction, so widget declared below exists by
     * then.
     */
    private val changeNotifier = ErrorFocusHandler.ErrorRegistry { error ->
        widget.errorMessage.writeCurrent(error)
    }

    // Internal state holder for the currently selected date
    private val selectedDate = mutableStateFlowOf(initialDate)

    // Flow used to emit selected date changes (buffered with DROP_OLDEST strategy)
    private val dateChanges = MutableSharedFlow<DatePickerModel.Selection.SingleSelection?>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // Exposes the currently selected date as a ValidationStateSource for external validation observers
    val dateFlowProvider = ValidationStateSource { selectedDate }

    // Exposes the date change flow as a ValueFlowSource for UI or side-effect consumers
    val changesFlowProvider = ValueFlowSource { dateChanges }

    // UI widget representing the date display in a CaptionedInput component
    val widget = CaptionedInput(
        caption = caption,
        value = initialDate.formatDate(),
        isEnabled = FlowFactory.createReadOnlyValue(enabled),
        apiFieldName = apiFieldName,
        prefix = prefix,
        suffix = suffix,
        id = id,
    )

    // External accessor to read the currently selected date
    fun getSelectedDate(): DatePickerModel.Selection.SingleSelection? = selectedDate.value

    // Updates the selected date, optionally emits the new value to downstream consumers
    fun setDate(date: DatePickerModel.Selection.SingleSelection?, notifySource: Boolean = false) {
        // A null selection or a null date shows the current empty-state text.
        widget.valueText.writeCurrent(date.formatDate())
        // A state flow's tryEmit always succeeds. An equal date is merged, so dateFlowProvider
        // collectors see nothing new.
        selectedDate.tryEmit(date)
        // With no replay, nothing is kept for late subscribers. DROP_OLDEST keeps only the newest
        // date when a collector lags.
        if (notifySource) dateChanges.tryEmit(date)
    }

    /**
     * emptyStateValue must stay declared above widget, because widget's initializer calls this.
     */
    private fun DatePickerModel.Selection.SingleSelection?.formatDate(): RichText = this?.date
        ?.let { DateFormats.formatDayMonthYear(it) }
        ?.let { TextNodeFactory.createPlainText(it) }
        ?: emptyStateValue.getCurrent()

    /** Shows [error] under the date field (null clears it), as a registered error does. */
    fun setError(error: RichText?) {
        widget.errorMessage.writeCurrent(error)
    }

    override fun registerWithCaller(rawError: RichText?, caller: Any) {
        changeNotifier.putElement(rawError, caller)
    }

    /**
     * The bridge under the argument names the tax form passes: selection as the initial date, tag as
     * the API field name, label as the caption, description as the hint before the field.
     */
    companion object {
        operator fun invoke(
            selection: DatePickerModel.Selection.SingleSelection?,
            tag: String,
            label: RichText,
            description: ClickableMessageModel? = null,
        ) = DatePickerBridge(selection, tag, label, description)
    }
}
