/*
 * Defines the scan screen's states as ActionItems, so one can serve as a button's action.
 */
package pl.dorlelor.square.app.feature.loginQr.scanner

import pl.dorlelor.square.app.action.ActionItem

sealed class LoginQrScanState : ActionItem {

    object IdleState : LoginQrScanState()

    object CompletedState : LoginQrScanState()

    object FailedState : LoginQrScanState()
}
