/*
 * Confirm and decline actions, each carrying the uuid of the login QR request its button answers;
 * as data classes, two actions with the same uuid are equal.
 */
package pl.dorlelor.square.app.feature.loginQr.confirmation

import pl.dorlelor.square.app.action.ActionItem

sealed class ConfirmationAction : ActionItem {
    data class ConfirmLogin(val uuid: String) : ConfirmationAction()
    data class Decline(val uuid: String) : ConfirmationAction()
}
