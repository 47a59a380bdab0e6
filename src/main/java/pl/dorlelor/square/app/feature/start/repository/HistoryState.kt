/*
 * Models the start screen's history area as a sealed state. It can be loading, failure or empty at
 * the top level, or an amount or percent figure, each carrying a nested History that is content,
 * error or empty.
 */
package pl.dorlelor.square.app.feature.start.repository

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.start.domain.StartScreenTransferItem

sealed class HistoryState {

    object Loading : HistoryState()

    object Failure : HistoryState()

    sealed class History {

        data class Content(
            val transactions: List<StartScreenTransferItem>,
        ) : History()

        object Error : History()

        object Empty : History()
    }

    object Empty : HistoryState()

    data class Amount(val amount: Money, val history: History) : HistoryState()

    data class Percent(val percent: Int, val history: History) : HistoryState()
}
