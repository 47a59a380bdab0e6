package pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation.form

import pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation.CreateMessageAction
import pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation.CreateMessageSection
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.createDefaultTextInput
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.selection.DescribedSelectionItem
import pl.dorlelor.square.lib.translations.Translations.MessagesTranslations
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.messages.CreateMessageTranslations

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

// The screen's sections, texts and rows under the names this builder passes.
private val MessagesTranslations.form: CreateMessageTranslations get() = createNotLoggedIn

/** The message section's header. */
private val CreateMessageTranslations.formTitle: RichText get() = messageSectionHeader

/** The topic field: its label and, as its placeholder, the one topic this form sends. */
private val CreateMessageTranslations.subjectSelectLabel: RichText get() = topic

private val CreateMessageTranslations.subjectSelectPlaceholder: RichText get() = topicValue

private val CreateMessageTranslations.consent: CreateMessageTranslations.AgreementSection get() = agreementSection

private val CreateMessageTranslations.AgreementSection.title: RichText get() = header

private val ListItemSpacing.Companion.presetDividedSmall: ListItemSpacing get() = presetDividedSmall()

private val Button.ButtonStyle.Companion.primaryInverted: Button.ButtonStyle get() = primaryInverted()

/** A header spaced by [style]. */
private fun ButtonHeader(title: RichText, style: ListItemSpacing) = ButtonHeader(title = title, state = style)

/** An input with its label and placeholder; the model has no required tag. */
@Suppress("UNUSED_PARAMETER")
private fun createDefaultTextInput(placeholder: RichText, label: RichText, hasRequiredTag: Boolean) =
    createDefaultTextInput(label = label, placeholder = placeholder)

/** The checkbox with its description, spaced by [style]. */
private fun DescribedSelectionItem(selectionItem: ToggleItem, description: StateHolder<*>, style: ListItemSpacing) =
    DescribedSelectionItem(checkbox = selectionItem, description = description, spacing = style)

private fun CreateMessageSection.Companion.InfoBoxSection(header: ButtonHeader, submitCheckbox: DescribedSelectionItem) =
    CreateMessageSection.InfoBoxSection(header = header, checkbox = submitCheckbox)

private fun CreateMessageSection(
    messageSection: CreateMessageSection.MessageSection,
    infoBoxSection: CreateMessageSection.InfoBoxSection,
    actionSection: CreateMessageSection.ActionSection,
) = CreateMessageSection(createMessageSection = messageSection, infoBoxSection = infoBoxSection, actionsSection = actionSection)

/**
 * The message section under the names this builder passes, field by field in the section's order: the topic select,
 * the subject (the message title), the name, the fourth person field (the section's surname slot: this form's
 * phone input), the e-mail and the message.
 */
private fun CreateMessageSection.Companion.MessageSection(
    header: ButtonHeader,
    subjectSelect: TextInputModel,
    subjectInput: TextInputModel,
    nameInput: TextInputModel,
    emailInput: TextInputModel,
    phoneInput: TextInputModel,
    messageInput: TextInputModel,
) = CreateMessageSection.MessageSection(
    header = header,
    topic = subjectSelect,
    title = subjectInput,
    name = nameInput,
    surname = phoneInput,
    email = emailInput,
    message = messageInput,
)

/**
 * The consent row's spacing under the builder's names: full-bleed content runs edge to edge (no side insets), other
 * content keeps the theme's default inset; no dividers, as the wide-margin preset (presetMarginWide) spaces a row.
 */
private fun ListItemSpacing(isContentFullBleed: Boolean, margin: ListItemSpacing.Margin): ListItemSpacing {
    val inset = if (isContentFullBleed) ListItemSpacing.LeadingInsetKind.InsetNone else ListItemSpacing.LeadingInsetKind.InsetDefault
    return ListItemSpacing(visible = false, margin = margin, leadingInset = inset, trailingInset = inset)
}
