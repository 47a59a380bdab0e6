/*
 * Holds the history screen's view data: the header, a holder for the activation prompt sheet, the
 * filter form widgets, and HistoryEntry rows that each pair an id with a status card and detail
 * rows.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.history

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.CaptionedInput
import pl.dorlelor.square.app.widget.OverlaySheet
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.StatusCard
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

class HistoryViewState(
    val historyHeader: RichText,
    val activationPrompt: StateHolder<OverlaySheet?>,
    val filters: HistoryFilters,
) {
    /**
     * customPeriodPickerInfo is the only part that changes after creation; a date range selection
     * writes it.
     */
    class HistoryFilters(
        val filterHeader: RichText,
        val typePicker: PickerWidget,
        val datePicker: PickerWidget,
        val customPeriodPickerInfo: StateHolder<CaptionedInput?>,
    )

    /**
     * The id is the uuid of the history item.
     */
    class HistoryEntry(val id: String, val row: StatusCard, val details: List<MultiTitleRow>)

    /** Lets the history form factory build [HistoryFilters] under its own argument names. */
    companion object
}
