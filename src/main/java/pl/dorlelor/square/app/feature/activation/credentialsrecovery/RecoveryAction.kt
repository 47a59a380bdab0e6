/*
 * Actions the credentials recovery screen produces: a phone action exposing its number as
 * communication text, a URL action and a close action.
 */
package pl.dorlelor.square.app.feature.activation.credentialsrecovery

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.communication.CommunicationText

sealed class RecoveryAction : CommonMarker {
    class PhoneRecoveryAction(private val phoneNumber: String): RecoveryAction(), CommunicationText {
        override fun getText() = phoneNumber
    }

    class UrlRecoveryAction(val url: String): RecoveryAction()

    object CloseRecoveryAction : RecoveryAction()
}
