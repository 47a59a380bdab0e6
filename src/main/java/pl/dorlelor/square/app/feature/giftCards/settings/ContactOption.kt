/*
 * Represents where a gift-card settings action leads: a phone number given as text, an email
 * address given as an action, or no contact at all. Because the class is sealed, callers can match
 * the three cases exhaustively.
 */
package pl.dorlelor.square.app.feature.giftCards.settings

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.communication.CommunicationContent
import pl.dorlelor.square.app.feature.communication.CommunicationText

sealed class ContactOption: CommonMarker {
    class PhoneContact(private val phoneNumber: String): ContactOption(), CommunicationText {
        override fun getText(): String{
            return phoneNumber
        }
    }

    class EmailContact(private val emailAddress: String): ContactOption(), CommunicationContent {
        // Title and message come from the interface's default implementations.
        override fun getTitle(): String? = CommunicationContent.ContentDefaults.getDefaultTitle(this)
        override fun getMessage(): String? = CommunicationContent.ContentDefaults.getDefaultMessage(this)
        override fun getAction(): String {
            return emailAddress
        }
    }

    /**
     * Returned when an interaction is neither the phone nor the email action.
     */
    object NoContact: ContactOption()
}
