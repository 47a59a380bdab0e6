/*
 * Navigation events for the active received-requests list: either leave the screen or open a
 * prepared detail view.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.active

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.ReceivedRequestDetailView

sealed class ActiveListEvent : CommonMarker {
    object GoBack: ActiveListEvent()

    data class GoToDetail(val presentation: ReceivedRequestDetailView): ActiveListEvent()
}
