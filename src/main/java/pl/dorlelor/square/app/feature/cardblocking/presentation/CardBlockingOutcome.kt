/*
 * Results of a card-blocking interaction: either a phone-call outcome that exposes its number as
 * communication text, or a plain dismissal.
 */
package pl.dorlelor.square.app.feature.cardblocking.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.communication.CommunicationText

sealed class CardBlockingOutcome : CommonMarker {
    class PhoneCallOutcome(val phoneNumber: String) : CardBlockingOutcome(), CommunicationText {
        override fun getText(): String = phoneNumber
    }
    object DismissedOutcome : CardBlockingOutcome()
}
