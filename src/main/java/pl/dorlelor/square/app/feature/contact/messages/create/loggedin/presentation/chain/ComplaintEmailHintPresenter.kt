/*
 * Fills the message form's e-mail field with the user's notification address while the selected
 * topic is a complaint and the chosen reply channel is e-mail. For any other combination it clears
 * that field. Each time the notifier supplies a coroutine scope, a new combined watch of both
 * pickers starts in that scope and lasts as long as the scope does.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.setState
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.asText
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageReplyChannel
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.createDefaulted
import pl.dorlelor.square.lib.translations.Translations

class ComplaintEmailHintPresenter(
    scopeProvider: ChangeNotifier,
    private val userProfile: UserProfile,
    private val email: StateHolder<TextInputModel?>,
    private val topicBridge: PickerBridge,
    private val replyChannelBridge: PickerBridge,
) {

    init {
        // attach runs again for every scope the notifier delivers, so the collection is tied to
        // that scope.
        scopeProvider.addOnChangeListener(::attach)
    }

    // Shows the profile e-mail only for complaints answered by e-mail.
    private fun attach(scope: CoroutineScope) {
        // combine emits only after both pickers have produced a selection, and then again on every
        // change of either one.
        combine(topicBridge.selection().changes(), replyChannelBridge.selection().changes()) { type, channel ->
            type == MessageType.COMPLAINT && channel == MessageReplyChannel.EMAIL
        }.onEach {
            if (it) {
                val label = Translations.MessagesTranslations.replyEmailLabel().asText()
                val address = userProfile.notificationEmail
                // A missing notification address becomes an empty text, so the field is still
                // shown.
                email.setState(createDefaulted(createPlainText(address ?: ""), label, false))
            } else {
                // Any other topic or channel sets the field state to null.
                email.setState(null)
            }
        }.launchIn(scope)
    }
}
