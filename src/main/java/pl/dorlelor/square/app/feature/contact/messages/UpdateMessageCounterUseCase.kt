/*
 * Refreshes the unread-message badge by fetching messages and passing their unread count to the
 * badge listener. Any failure is logged instead of thrown.
 */
package pl.dorlelor.square.app.feature.contact.messages

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.contact.messages.repository.MessageBadgeListener
import pl.dorlelor.square.app.feature.contact.messages.repository.MessagesRepository

class UpdateMessageCounterUseCase(
    private val contactMessagesRepository: MessagesRepository,
    private val setContactMessageCounterRepository: MessageBadgeListener,
) : NoArgUseCase<Unit> {

    override suspend fun execute() {
        try {
            val unreadCounter = contactMessagesRepository.getMessages()

            setContactMessageCounterRepository.updateBadge(unreadCounter.unread)
        } catch (e: Throwable) {
            SquareLogger.error(e)
        }
    }
}
