/*
 * Two singleton user choices, accept and reject, which the activation presenter matches by type.
 */
package pl.dorlelor.square.app.feature.loginQr.activation

import pl.dorlelor.square.app.action.ActionItem

sealed class LoginQrActivationAction : ActionItem {

    object RejectAction : LoginQrActivationAction()

    object AcceptAction : LoginQrActivationAction()
}
