/*
 * Sends one message through a suspending call that returns a ConfirmationResult, so it must run in
 * a coroutine.
 */
package pl.dorlelor.square.app.feature.contact.messages.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageSendRequest

interface MessageSendRepository {

    suspend fun sendMessage(messageData: MessageSendRequest): ConfirmationResult

}
