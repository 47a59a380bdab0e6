/*
 * Actions the tickets settings flow emits: a plain dismiss, or a wrapper that hands its
 * MessageState to the view through getMessageState.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.settings

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.presentation.MessageState
import pl.dorlelor.square.app.common.presentation.ViewPresentation

sealed class TicketsSettingsAction : CommonMarker {

    object DismissAction : TicketsSettingsAction()

    class ActionWrapper(
        private val action: MessageState
    ) : TicketsSettingsAction(), ViewPresentation {

        override fun getMessageState() = action
    }
}
