/*
 * Builds the create-message screen model from the form. The message section gets a header, the
 * topic picker, empty reply-channel and e-mail holders and the two text inputs. The attachments
 * section gets its header, a description row and the form's file list, and a send button is added
 * below. The private helpers further down map this factory's argument names onto the screen
 * constructors and wrap the logged-in message translations.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.form

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.CreateMessageAction
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.CreateMessageScreen
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageFullResponse
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TaggedTextRow
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.chain.AttachmentsStore
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.lib.translations.messages.CreateLoggedInMessages
import pl.dorlelor.square.lib.translations.Translations

/**
 * bridge is the form whose picker, text fields and attachment store feed the screen built here.
 */
class MessageFormStateFactory(private val bridge: MessageCreateForm) {

    /**
     * A null response means a new message and selects the new-message header; any response selects
     * the reply header.
     */
    fun createViewState(response: MessageFullResponse?): CreateMessageScreen {
        return CreateMessageScreen(
            messageSection = CreateMessageScreen.MessageSection(
                header = ButtonHeader(
                    title = if (response == null) {
                        Translations.MessagesTranslations.messages().emptyTitle()
                    } else {
                        Translations.MessagesTranslations.messages().title()
                    },
                    state = ListItemSpacing.presetDividedSmall()
                    ),
                    selector = bridge.typeForm.picker(),
                FlowFactory.create(null),
                FlowFactory.create(null),
                shortTextField = bridge.shortTextField.reset().getOrCreateTextBehaviour(),
                contentField = bridge.longTextField.reset().getOrCreateTextBehaviour()),
            attachmentsSection = CreateMessageScreen.AttachmentsSection(
                header = ButtonHeader(
                    title = Translations.MessagesTranslations.messages().attachments().header(),
                    button = Button(
                        style = Button.ButtonStyle.link(),
                        colors = Translations.MessagesTranslations.messages().attachments()
                            .addButton(),
                        action = CreateMessageAction.DismissAction
                    ),
                    state = ListItemSpacing(
                        isVisible = true,
                        margin = ListItemSpacing.Margin.MarginWide()
                    )
                ),
                emptyAttachmentSectionInfo = TaggedTextRow(
                    Translations.MessagesTranslations.messages().attachments().emptyText()
                ),
                attachmentList = bridge.chain.attachments
            ),
            proceedButton = Button(
                style = Button.ButtonStyle.primaryInverted(),
                colors = Translations.MessagesTranslations.messages().proceed(),
                action = CreateMessageAction.CancelAction
            )
        )
    }
}

// The screen, its sections and texts under the names this factory builds them by.
private fun CreateMessageScreen(
    messageSection: CreateMessageScreen.MessageSection,
    attachmentsSection: CreateMessageScreen.AttachmentsSection,
    proceedButton: Button,
) = CreateMessageScreen(createMessageSection = messageSection, attachmentsSection = attachmentsSection, proceed = proceedButton)

/** The topic picker, the reply channel and e-mail cells, the title (short text) and the message (content) inputs. */
private fun CreateMessageScreen.Companion.MessageSection(
    header: ButtonHeader,
    selector: PickerWidget,
    replyChannel: StateHolder<PickerWidget?>,
    email: StateHolder<TextInputModel?>,
    shortTextField: TextInputModel,
    contentField: TextInputModel,
) = CreateMessageScreen.MessageSection(
    header = header,
    topic = selector,
    replyChannel = replyChannel,
    email = email,
    title = shortTextField,
    message = contentField,
)

/** The attachments' description row and the list of attached files. */
private fun CreateMessageScreen.Companion.AttachmentsSection(
    header: ButtonHeader,
    emptyAttachmentSectionInfo: TaggedTextRow,
    attachmentList: StateHolder<*>,
) = CreateMessageScreen.AttachmentsSection(header = header, description = emptyAttachmentSectionInfo, files = attachmentList)

/**
 * The topic cell shows the bridge's uiModel as its picker widget.
 */
private fun PickerBridge.picker(): PickerWidget = uiModel

/** The attached files' rows, as the screen lists them. */
private val AttachmentsStore.attachments get() = itemNames

/** [colors] is the button's text. */
private fun Button(style: Button.ButtonStyle, colors: RichText, action: Placeholder) =
    Button(style = style, text = colors, action = action)

/**
 * Maps the factory's isVisible flag onto the spacing's visible argument.
 */
private fun ListItemSpacing(isVisible: Boolean, margin: ListItemSpacing.Margin) = ListItemSpacing(visible = isVisible, margin = margin)

/** The create message texts: a new message's and a reply's section header, the attachments section and the send button. */
private class LoggedInMessageTexts(private val node: CreateLoggedInMessages) {
    // Header text for a new message, chosen when there is no original message.
    fun emptyTitle(): RichText = node.getMessageSectionHeaderNew()
    // Header text for a reply.
    fun title(): RichText = node.getMessageSectionHeaderReply()
    fun attachments(): CreateLoggedInMessages.AttachmentsSectionMessages = node.attachmentsSection
    // Text shown on the send button.
    fun proceed(): RichText = node.getSend()
}

/**
 * Each messages() call wraps createLoggedIn in a new holder. The holder keeps no state beyond that
 * node.
 */
private fun Translations.MessagesTranslations.messages() = LoggedInMessageTexts(createLoggedIn)

/**
 * Title of the attachments section header.
 */
private fun CreateLoggedInMessages.AttachmentsSectionMessages.header(): RichText = getHeader()

/**
 * Label of the header's add button.
 */
private fun CreateLoggedInMessages.AttachmentsSectionMessages.addButton(): RichText = getAddButton()

/**
 * Description text, shown in the attachments section's description row.
 */
private fun CreateLoggedInMessages.AttachmentsSectionMessages.emptyText(): RichText = getDescription()
