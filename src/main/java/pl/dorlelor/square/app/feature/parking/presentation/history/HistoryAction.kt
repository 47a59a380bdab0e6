/*
 * Sealed set of actions a consumer can match exhaustively: dismiss, show details carrying a
 * HistoryPagesView, or show filters carrying a GuardedTask.
 */
package pl.dorlelor.square.app.feature.parking.presentation.history

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.parking.presentation.history.pages.HistoryPagesView

sealed class HistoryAction : CommonMarker {
    object Dismiss : HistoryAction()
    data class ShowDetails(val presentation: HistoryPagesView) : HistoryAction()
    class ShowFilters(val parkingHistoryFiltersPresentation: GuardedTask) : HistoryAction()

}
