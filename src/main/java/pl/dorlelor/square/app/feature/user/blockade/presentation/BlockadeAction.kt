/*
 * Actions the blockade presenter returns for the screen to carry out: dial a number, dismiss, or
 * retry.
 */
package pl.dorlelor.square.app.feature.user.blockade.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.communication.CommunicationText

sealed class BlockadeAction(
) : CommonMarker {
    class PhoneCall(
        val phoneNumber: String
    ) : BlockadeAction(), CommunicationText {
        /**
         * Exposes the raw number as the communication text.
         */
        override fun getText() = phoneNumber
    }

    object Dismiss : BlockadeAction()
    object Retry : BlockadeAction()
}
