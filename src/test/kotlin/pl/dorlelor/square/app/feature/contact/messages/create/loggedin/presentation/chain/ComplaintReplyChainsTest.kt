/*
 * Wires the reply-channel and e-mail-hint presenters and the proceed-button binder against real
 * PickerBridge instances and a ChangeNotifier that only stores start callbacks. After wiring, each
 * test starts those callbacks on an Unconfined scope and then changes picks or attachments. It
 * then checks what the wired classes write into state holders and into the button. The presenters
 * receive the pickers and target holders at construction, so the order is: build pickers,
 * construct presenters, run listeners, then update picks. Cancelling the scope at the end stops
 * what the listeners started.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.chain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.domain.readValue
import pl.dorlelor.square.app.common.domain.stateOf
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.CreateMessageAction
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageReplyChannel
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageType
import pl.dorlelor.square.app.feature.picker.file.presentation.FilePickerModel
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.widget.FilePath
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors
import pl.dorlelor.square.app.widget.lists.base.ListWithPlaceholder
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.lib.translations.Translations

/** Contact message (logged in): a complaint asks for the reply channel; answered by e-mail, the profile's address is shown; sending waits for the attachments' uploads. */
class ComplaintReplyChainsTest {

    /**
     * Callbacks handed to the notifier are collected here instead of being run at registration, so
     * nothing is observed until a test passes them a scope.
     */
    private val listeners = mutableListOf<(CoroutineScope) -> Unit>()
    private val notifier = ChangeNotifier { listeners += it }
    /**
     * One ListWithErrors stub serves as every header slot of both pickers; it starts without an
     * error and enabled.
     */
    private val header = object : ListWithErrors {
        override var error: StateHolder<Any?> = stateOf(null)
        override var enabled: StateHolder<Boolean> = stateOf(true)
    }

    /**
     * Builds a picker over the given items, with a fresh MutableSharedFlow and a placeholder row
     * wrapping each item. It also takes an error-focus handler that ignores registrations and the
     * shared notifier, so the picker's own start callbacks join the listeners list.
     */
    private fun picker(tag: String, items: List<IdentifiablePlaceholder>) = PickerBridge(
        PickerWidget(testTag = Tag.from("$tag.picker"), picked = {}), MutableSharedFlow(),
        { item, _ -> object : ListWithPlaceholder { override val placeholder = item } }, { _, _ -> header }, header, header,
        items, null, object : ErrorFocusHandler { override fun registerWithCaller(text: RichText?, caller: Any) {} }, notifier)

    @Test
    fun complaintTopicAndEmailChannelDecideTheExtraFields() {
        val topic = picker("topic", MessageType.values().toList())
        val channel = picker("channel", MessageReplyChannel.values().toList())
        // ReplyChannelPresenter writes the channel picker's widget here while the topic is a
        // complaint, and null otherwise.
        val shownChannel = stateOf<PickerWidget?>(null)
        // ComplaintEmailHintPresenter writes the read-only reply e-mail field here, or null when
        // no such field applies.
        val email = stateOf<TextInputModel?>(null)
        val profile = UserProfile(UserSegment.DETAIL, "Jan Kowalski", emptyList(), notificationEmail = "jan@example.com",
            isVerified = true, isAdult = true, blikStatus = null, requiredActions = emptyList(),
            _contexts = listOf(Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Jan", surname = "Kowalski", isDefault = true)))
        // Both presenters are kept only through the registrations they make; the test holds no
        // reference to them.
        ReplyChannelPresenter(notifier, channel, topic, shownChannel)
        ComplaintEmailHintPresenter(notifier, profile, email, topic, channel)
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // Iterating a copy keeps the loop valid if a starting callback registers another listener.
        listeners.toList().forEach { it(scope) }

        topic.updatePick(MessageType.COMPLAINT, true)
        // assertSame shows the presenter passes on the picker's own uiModel instance, not a copy.
        assertSame(channel.uiModel, shownChannel.readCurrent())
        channel.updatePick(MessageReplyChannel.EMAIL, true)
        // A complaint answered by e-mail must produce the field, so the !! fails the test
        // otherwise.
        val field = email.readCurrent()!!
        // The field is prefilled with the profile's notification e-mail.
        assertEquals("jan@example.com", (field.text.readValue() as TextValue).segmentedText.text)
        assertEquals(Translations.MessagesTranslations.replyEmailLabel().toString(), field.label.readCurrent()?.text)
        // The field is shown disabled, so the prefilled address cannot be edited.
        assertEquals(false, field.isEnabled.readCurrent())

        channel.updatePick(MessageReplyChannel.LETTER, true)
        // Switching to LETTER clears the e-mail field while the channel picker stays shown.
        assertNull(email.readCurrent())
        channel.updatePick(MessageReplyChannel.EMAIL, true)
        topic.updatePick(MessageType.QUESTION, true) // not a complaint: neither field
        assertNull(shownChannel.readCurrent())
        assertNull(email.readCurrent())
        // Cancelling stops the collections the listeners launched on this scope.
        scope.cancel()
    }

    @Test
    fun removingTheOnlyAttachmentStillUploadingLetsTheMessageGo() {
        val files = AttachmentsStore()
        val proceed = Button(Button.ButtonStyle.primaryInverted(), createPlainText("Dalej"), action = CreateMessageAction.CancelAction)
        // The binder ties the proceed button's enabled state to the store's uploads; the header
        // starts with no button.
        ProceedButtonBinder(notifier, files, ButtonHeader(title = createPlainText("Załączniki"), button = stateOf(null)), proceed)
        val scope = CoroutineScope(Dispatchers.Unconfined)
        listeners.toList().forEach { it(scope) }

        // A 2048-byte PDF selection with a local path.
        val file = FilePickerModel.FileSelection("skan.pdf", 2048, FilePickerModel.FileType.PDF, FilePath("/tmp/skan.pdf"))
        files.addFile(file)
        // A freshly added file counts as still uploading, which disables the button.
        assertEquals(false, proceed.isEnabled.readCurrent())
        files.removeFile(file)
        // Removing the only pending file leaves nothing uploading, and the button is enabled
        // again.
        assertEquals(true, proceed.isEnabled.readCurrent())
        scope.cancel()
    }
}
