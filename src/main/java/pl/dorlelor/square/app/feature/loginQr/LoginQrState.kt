/*
 * States of the QR login flow: Initial carries no data, AgreementState carries the agreement
 * screen to show, and ResultState carries a guarded task that produces the result.
 */
package pl.dorlelor.square.app.feature.loginQr

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.loginQr.agreement.LoginQrAgreementScreen

sealed class LoginQrState : CommonMarker {
    object Initial : LoginQrState()

    class AgreementState(val presentation: LoginQrAgreementScreen) : LoginQrState()

    class ResultState(val result: GuardedTask) : LoginQrState()
}
