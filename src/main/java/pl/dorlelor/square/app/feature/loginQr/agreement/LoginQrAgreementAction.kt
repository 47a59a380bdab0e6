/*
 * Actions for the login QR agreement step: ResultAction and DomainAction each wrap a GuardedTask,
 * and CancelAction carries nothing, so one shared instance serves every cancel.
 */
package pl.dorlelor.square.app.feature.loginQr.agreement

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask

sealed class LoginQrAgreementAction : CommonMarker {
    class ResultAction(val result: GuardedTask) : LoginQrAgreementAction()
    object CancelAction : LoginQrAgreementAction()
    class DomainAction(val action: GuardedTask) : LoginQrAgreementAction()
}
