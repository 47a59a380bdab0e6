/*
 * Two singleton action items, confirm and cancel, so each compares by identity.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails

import pl.dorlelor.square.app.action.ActionItem

sealed class StartAndStopSimpleAction : ActionItem {
    object ConfirmAction : StartAndStopSimpleAction()

    object CancelAction : StartAndStopSimpleAction()
}
