/*
 * Shows the reply-channel picker only while the selected message topic is a complaint. It does
 * this by publishing the channel bridge's picker model into replyChannel, or null for any other
 * topic. The watch on the topic picker is started again in each scope the notifier supplies.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.setState
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageReplyChannel
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageType
import pl.dorlelor.square.app.widget.PickerWidget

class ReplyChannelPresenter(
    scopeProvider: ChangeNotifier,
    private val replyChannelBridge: PickerBridge,
    private val topicBridge: PickerBridge,
    private val replyChannel: StateHolder<MessageReplyChannelPickerModel?>,
) {

    init {
        scopeProvider.addOnChangeListener(::attach)
    }

    private fun attach(scope: CoroutineScope) {
        topicBridge.selection().changes()
            .onEach { type ->
                val shouldShowReplyChannel = type == MessageType.COMPLAINT
                // Any topic other than a complaint, including a switch away from one, sets the
                // state to null and so hides the picker.
                replyChannel.setState(if (shouldShowReplyChannel) replyChannelBridge.uiModel else null)
            }.launchIn(scope)
    }
}

/** The reply-channel picker's model: the picker widget the channel bridge drives (what the presenter shows or clears). */
typealias MessageReplyChannelPickerModel = PickerWidget
