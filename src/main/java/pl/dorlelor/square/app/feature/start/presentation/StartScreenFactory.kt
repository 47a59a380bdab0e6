package pl.dorlelor.square.app.feature.start.presentation

import pl.dorlelor.square.app.feature.application.update.domain.UpdateType
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel
import pl.dorlelor.square.app.feature.start.domain.StartScreenInfoResponse

/**
 * Builds the start route from the quick action, the update type and the action the server
 * requires.
 */
interface StartScreenFactory {
    fun create(
            quickActionType: QuickActionModel.QuickActionType?,
            updateType: UpdateType,
            pendingAction: StartScreenInfoResponse.RequiredAction?
    ): StartRoute
}
