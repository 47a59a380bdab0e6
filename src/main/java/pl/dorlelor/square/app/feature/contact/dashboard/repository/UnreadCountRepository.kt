package pl.dorlelor.square.app.feature.contact.dashboard.repository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import pl.dorlelor.square.app.feature.contact.messages.repository.MessageBadgeListener
import pl.dorlelor.square.app.feature.contact.messages.repository.MessagesFlowSource

/**
 * Holds the unread contact message count: updateBadge sets it, observeMessages shows it. It starts
 * at zero, so no badge is shown before the first count arrives.
 */
class UnreadCountRepository : MessageBadgeListener, MessagesFlowSource {

    private val unreadCount = MutableStateFlow(0)

    override fun updateBadge(count: Int) {
        unreadCount.value = count
    }

    override fun observeMessages(): StateFlow<Int> = unreadCount.asStateFlow()
}
