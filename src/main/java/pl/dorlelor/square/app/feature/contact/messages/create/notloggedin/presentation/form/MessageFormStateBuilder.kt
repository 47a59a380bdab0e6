package pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation.form

import pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation.CreateMessageAction
import pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation.CreateMessageSection
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.createDefaultTextInput
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.lib.translations.Translations.MessagesTranslations

/**
 * Assembles the screen sections from the form's current models in a single build call.
 */
class MessageFormStateBuilder(
    private val bridge: MessageFormFields,
) {

    fun build(): CreateMessageSection {
        // subjectSelect is a new input with no validator behind it, and its value is not part of
        // the request.
        val messageSection = CreateMessageSection.MessageSection(
            header = ButtonHeader(
                title = MessagesTranslations.form.formTitle,
                style = ListItemSpacing.presetDividedSmall,
            ),
            subjectSelect = createDefaultTextInput(
                placeholder = MessagesTranslations.form.subjectSelectPlaceholder,
                label = MessagesTranslations.form.subjectSelectLabel,
                hasRequiredTag = false,
            ),
            subjectInput = bridge.subjectField.bridge.uiModel,
            nameInput = bridge.nameField.bridge.uiModel,
            emailInput = bridge.emailField.bridge.uiModel,
            phoneInput = bridge.phoneField.bridge.uiModel,
            messageInput = bridge.messageField.bridge.uiModel,
        )

        val infoBoxHeader = ButtonHeader(
            title = MessagesTranslations.form.consent.title,
            style = ListItemSpacing.presetDividedSmall,
        )
        // Throws ClassCastException unless submitBridge.model is a ToggleItem at build time.
        val checkboxItem = bridge.submitBridge.model as ToggleItem
        // The description reuses the toggle's own text, which is the consent clause followed by
        // its details.
        val infoBoxSection = CreateMessageSection.InfoBoxSection(
            header = infoBoxHeader,
            submitCheckbox = DescribedSelectionItem(
                selectionItem = checkboxItem,
                description = checkboxItem.text,
                style = ListItemSpacing(
                    isContentFullBleed = true,
                    margin = ListItemSpacing.Margin.MarginWide(),
                ),
            ),
        )

        val actionSection = CreateMessageSection.ActionSection(
            Button(
                style = Button.ButtonStyle.primaryInverted,
                title = MessagesTranslations.form.sendButton,
                action = CreateMessageAction.CreateMessageCloseAction,
            ),
        )

        val presenter = CreateMessageSection(
            messageSection = messageSection,
            infoBoxSection = infoBoxSection,
            actionSection = actionSection,
        )

        return presenter
    }

}
