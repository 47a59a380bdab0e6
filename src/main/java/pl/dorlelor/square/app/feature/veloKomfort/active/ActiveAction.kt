/*
 * Results the active screen's presenter returns from an interaction: open the scheduled history,
 * show a message, or close.
 */
package pl.dorlelor.square.app.feature.veloKomfort.active

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.presentation.MessageState
import pl.dorlelor.square.app.common.presentation.ViewPresentation
import pl.dorlelor.square.app.feature.history.presentation.scheduled.ScheduledHistoryView

sealed class ActiveAction : CommonMarker {
    class HistoryAction(val presentation: ScheduledHistoryView) : ActiveAction()
    /**
     * Also a ViewPresentation, so it can be passed on as a presentation that carries only the
     * wrapped message state.
     */
    class ActionWrapper(private val action: MessageState) : ActiveAction(), ViewPresentation {
        override fun getMessageState(): MessageState = action
    }

    object CloseAction : ActiveAction()

}
