package pl.dorlelor.square.app.feature.contact.messages.repository

import pl.dorlelor.square.app.feature.contact.messages.domain.MessageAddRequest
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesRequest
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.contact.messages.domain.CounterMessageResponse
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesFullResponse
import pl.dorlelor.square.app.feature.contact.messages.domain.MessagesResponse

/**
 * Every method suspends and returns either its result or the suspension marker, so call them only
 * from coroutines.
 */
interface MessagesRepository {

    suspend fun getMessage(id: String): MessagesFullResponse

    suspend fun getMessages(): CounterMessageResponse

    suspend fun addMessage(messageAddRequest: MessageAddRequest?): ConfirmationResult

    suspend fun fetchMessages(messagesRequest: MessagesRequest?): MessagesResponse

}

