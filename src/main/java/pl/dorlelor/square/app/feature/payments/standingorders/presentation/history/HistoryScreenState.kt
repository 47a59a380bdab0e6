/*
 * Holds the fixed texts of the standing-order history screen and the observable date-range display
 * state. The nested row type pairs a date label with a status card.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.history

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.StatusCard

internal class HistoryScreenState(
    val screenTitle: RichText,
    val settingsRow: RichText,
    val dateRange: StateHolder<*>,
    val itemsHeaderTitle: RichText
) {
    class DateFilterOption(
        val date: RichText,
        val listOptionDescription: StatusCard
    )
}
