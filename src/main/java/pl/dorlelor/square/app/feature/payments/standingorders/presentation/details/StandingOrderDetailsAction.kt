package pl.dorlelor.square.app.feature.payments.standingorders.presentation.details

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.communication.CommunicationText

/**
 * These are the actions the details screen emits. NoAction covers interactions it does not handle.
 */
sealed class StandingOrderDetailsAction : CommonMarker {
    object NoAction : StandingOrderDetailsAction()
    /**
     * This is also a CommunicationText, which exposes the number through phoneNumber.
     */
    data class DialPhoneNumber(
        override val phoneNumber: String
    ) : StandingOrderDetailsAction(), CommunicationText
}
