/*
 * Models how complaints can be reached: by email, by phone, or not at all. The email case serves
 * CommunicationContent with its address as the action and the interface's default title and
 * message. The phone case serves CommunicationText with its number as the text.
 */
package pl.dorlelor.square.app.feature.vas.settings.complaints

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.communication.CommunicationContent
import pl.dorlelor.square.app.feature.communication.CommunicationText

sealed class ComplaintsContact : CommonMarker {
    class EmailContact(
        private val emailAddress: String
    ) : ComplaintsContact(), CommunicationContent {
        // Title and message come from the interface's default implementations.
        override fun getTitle(): String? = CommunicationContent.ContentDefaults.getDefaultTitle(this)
        override fun getMessage(): String? = CommunicationContent.ContentDefaults.getDefaultMessage(this)
        override fun getAction(): String
            = emailAddress
    }
    /**
     * Implements neither communication interface, so it offers no text and no action.
     */
    object NoContact : ComplaintsContact()
    class PhoneContact(
        private val phoneNumber: String
    ) : ComplaintsContact(), CommunicationText {
        override fun getText(): String
            = phoneNumber
    }
}
