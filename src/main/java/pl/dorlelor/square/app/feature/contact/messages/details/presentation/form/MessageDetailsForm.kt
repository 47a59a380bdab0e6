/*
 * Holds the message details list state, built once from the given messages at construction.
 */
package pl.dorlelor.square.app.feature.contact.messages.details.presentation.form

import pl.dorlelor.square.app.feature.contact.messages.domain.MessageFullResponse

class MessageDetailsForm(messages: List<MessageFullResponse>) {

    val state = MessageDetailsMapper.map(messages)

}
