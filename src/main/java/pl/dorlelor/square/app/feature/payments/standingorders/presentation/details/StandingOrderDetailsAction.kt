package pl.dorlelor.square.app.feature.payments.standingorders.presentation.details

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.communication.CommunicationText

/**
 * These are the actions the details screen emits. NoAction covers interactions it does not handle.
 */
sealed class StandingOrderDetailsAction : CommonMarker {
    object NoAction : StandingOrderDetailsAction()
    /**
     * This is also a CommunicationText, which exposes the number as its text.
     */
    data class DialPhoneNumber(
        val phoneNumber: String
    ) : StandingOrderDetailsAction(), CommunicationText {
        override fun getText(): String = phoneNumber
    }
}
