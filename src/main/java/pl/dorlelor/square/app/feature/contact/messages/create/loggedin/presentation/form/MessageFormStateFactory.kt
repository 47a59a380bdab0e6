package pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.form

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.CreateMessageAction
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.CreateMessageScreen
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageFullResponse
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TaggedTextRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the screen straight from the form's own pickers, fields and attachments, so edits made on
 * screen reach the form's validators.
 */
class MessageFormStateFactory(private val bridge: MessageCreateForm) {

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
