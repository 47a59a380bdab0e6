/*
 * Closed set of history events: Empty carries nothing, and OpenProposal carries the ExternalScreen
 * to open.
 */
package pl.dorlelor.square.app.feature.history.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen

sealed class HistoryEvent : CommonMarker {

    object Empty : HistoryEvent()

    data class OpenProposal(val presentation: ExternalScreen) : HistoryEvent()
}
