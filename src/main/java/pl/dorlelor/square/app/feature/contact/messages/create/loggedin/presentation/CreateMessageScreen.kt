/*
 * Holds the create-message form as widgets and state holders: a message section, an attachments
 * section and a proceed button. It is also the root error source, exposing an error text holder
 * and two inputs as its children.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.error.ErrorSource
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TaggedTextRow

class CreateMessageScreen(
    createMessageSection: MessageSection,
    val attachmentsSection: AttachmentsSection,
    proceed: Button
) : ErrorContainer, ErrorSource {

    class MessageSection(
        val header: ButtonHeader,
        val topic: PickerWidget,
        val replyChannel: StateHolder<PickerWidget?>,
        val email: StateHolder<TextInputModel?>,
        val title: TextInputModel,
        val message: TextInputModel
    )

    class AttachmentsSection(
        val header: ButtonHeader,
        val description: TaggedTextRow,
        val files: StateHolder<*>
    )

    /**
     * Exposes the constructor's message section, and children reads the title and message inputs
     * through it.
     */
    val createMessageAction = createMessageSection

    val proceedButton = proceed


    /**
     * Read-only holder from the factory; details returns this same instance on every read.
     */
    private val errorState: ReadOnlyStateHolder<String?> = FlowFactory.createEmptyHolder()
    override val details: ReadOnlyStateHolder<String?> get() = errorState

    /**
     * The screen is its own parent, which makes it the root of the error-source tree.
     */
    override val parent: ErrorSource = this
    /**
     * Rebuilt on each read, and only the title and message inputs are children, not the topic,
     * reply channel or email.
     */
    override val children get() = listOf(
        createMessageAction.title,
        createMessageAction.message
    )

    /** Holds the section builders under the argument names the form state factory passes (MessageFormStateFactory.kt). */
    companion object
}
