/*
 * Builds the state behind the logged-in message creation form: a topic picker, a reply-channel
 * picker, a title field and a body field, each wrapped with a validator tied to the given
 * lifecycle. Both pickers are assembled the same way: a shared flow receives selections from the
 * PickerWidget, read-only holders carry its selection and enabled state, and a PickerBridge turns
 * the value list into option rows and picker values, with errors sent to a focus handler built
 * around the picker. A given response supplies the initial topic and title, locks the title input,
 * and locks the topic picker when it carries a type. The text fields cut typed text to a maximum
 * length and allowed characters, show a counter, and then validate length and disallowed
 * characters. The private extensions at the end map the names this form calls onto the factory and
 * widget APIs.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFocusTarget
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.withCounter
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.common.util.validation.base.TextValidator
import pl.dorlelor.square.app.feature.contact.messages.create.loggedin.presentation.chain.AttachmentsStore
import pl.dorlelor.square.app.feature.contact.messages.create.validation.MessageValidators
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageFullResponse
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageReplyChannel
import pl.dorlelor.square.app.feature.contact.messages.domain.MessageType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.translations.Translations.MessagesTranslations
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors
import pl.dorlelor.square.lib.translations.messages.CreateLoggedInMessages

class MessageCreateForm(
    lifecycle: Lifecycle,
    userProfile: UserProfile,
    response: MessageFullResponse?
) {

    /**
     * Created with the form and exposed as is; nothing else in this class reads it.
     */
    val chain = AttachmentsStore()

    /**
     * The initial topic is the response's type, or QUESTION without one; with no response,
     * QUESTION is preselected and the picker stays enabled.
     */
    val typeForm = run {
        val onStack = lifecycle.onStack
        val tag = MessagesTranslations.createLoggedIn.topic.label
        val labelText = MessagesTranslations.createLoggedIn.topic.label
        val values = MessageType.values().toList()
        val initialValue = response?.type ?: MessageType.QUESTION
        // The topic can only be chosen when the answered message has none
        val isEnabled = response?.type == null
        // No replay and one buffer slot that drops the oldest value, so tryEmit from the click
        // callback never suspends or fails; if two selections arrive before collection, only the
        // later one is kept.
        val pickerEvents = MutableSharedFlow<MessageType>(0, 1, BufferOverflow.DROP_OLDEST)
        // Starts as null and is the one selection cell the picker widget holds, since the rows
        // bind no selection of their own.
        val valueSelection = FlowFactory.createReadOnlyValue(null)
        // A read-only value fixed at construction, so the topic picker's enabled state does not
        // change for the life of the form.
        val itemIsEnabled = FlowFactory.createReadOnlyValue(isEnabled)
        val picker = PickerWidget(
            itemIsEnabled = itemIsEnabled,
            pickerTag = tag.child("picker"),
            valueSelection = valueSelection,
            iconName = "none",
            onItemSelected = { item -> pickerEvents.tryEmit(item as MessageType) }
        )
        // Errors reported to the CallbackErrorReceiver given to the bridge reach the picker
        // through this handler.
        val focusHandler = ErrorFocusHandler.Delegating(PickerFocusTarget(picker))
        // This and selectedPickerValue are built alike with no value text and are passed to the
        // bridge as its selected and default views.
        val defaultPickerValue = IconPicker(labelText, null, tag = tag.name)
        defaultPickerValue.bindSelection(valueSelection)
        defaultPickerValue.bindEnabled(itemIsEnabled)
        val selectedPickerValue = IconPicker(labelText, null, tag = tag.name)
        selectedPickerValue.bindSelection(valueSelection)
        selectedPickerValue.bindEnabled(itemIsEnabled)
        // The first lambda builds an option row for each value and the second builds the picker
        // value that shows a chosen item; both tag their item by its position, so the item at
        // index 2 gets tag.index(2).
        PickerBridge(
            picker,
            pickerEvents,
            { item, index ->
                val itemTag = tag.index(index)
                // The bridge passes items untyped; the cast holds because values contains only
                // MessageType entries.
                val type = item as MessageType
                // The enum constant's name is the translation key, so renaming a constant changes
                // which text is looked up.
                val label = MessagesTranslations.createLoggedIn.topic.translate(type.name)
                OptionListItem(item, null, label, tag = itemTag.name)
            },
            { item, index ->
                val itemTag = tag.index(index)
                val type = item as MessageType
                val label = MessagesTranslations.createLoggedIn.topic.translate(type.name)
                val pickerValue = IconPicker(labelText, label, null, itemTag.name)
                pickerValue.bindSelection(valueSelection)
                pickerValue.bindEnabled(itemIsEnabled)
                pickerValue
            },
            selectedPickerValue,
            defaultPickerValue,
            values,
            initialValue,
            CallbackErrorReceiver(focusHandler),
            onStack
        )
    }
    /**
     * Wraps typeForm so its selection is checked, driven by the lifecycle's onVisible.
     */
    val typeValidator = ValuePickerValidator(
        onVisible = lifecycle.onVisible,
        pickerForm = typeForm
    )

    /**
     * Offers only LETTER, preselects it and keeps the picker disabled through a fixed false value,
     * so the channel cannot be changed.
     */
    val channelForm = run {
        val onStack = lifecycle.onStack
        val tag = MessagesTranslations.createLoggedIn.replyChannel.label
        val labelText = MessagesTranslations.createLoggedIn.replyChannel.label
        userProfile.email?.let { it.isBlank() }
        val initialValue = MessageReplyChannel.LETTER
        val values = listOf(initialValue)
        val pickerEvents = MutableSharedFlow<MessageReplyChannel>(0, 1, BufferOverflow.DROP_OLDEST)
        val valueSelection = FlowFactory.createReadOnlyValue(null)
        val itemIsEnabled = FlowFactory.createReadOnlyValue(false)
        val picker = PickerWidget(
            itemIsEnabled = itemIsEnabled,
            pickerTag = tag.child("picker"),
            valueSelection = valueSelection,
            iconName = "none",
            onItemSelected = { item -> pickerEvents.tryEmit(item as MessageReplyChannel) }
        )
        val focusHandler = ErrorFocusHandler.Delegating(PickerFocusTarget(picker))
        val defaultPickerValue = IconPicker(labelText, null, tag = tag.name)
        defaultPickerValue.bindSelection(valueSelection)
        defaultPickerValue.bindEnabled(itemIsEnabled)
        val selectedPickerValue = IconPicker(labelText, null, tag = tag.name)
        selectedPickerValue.bindSelection(valueSelection)
        selectedPickerValue.bindEnabled(itemIsEnabled)
        PickerBridge(
            picker,
            pickerEvents,
            { item, index ->
                val itemTag = tag.index(index)
                // The cast holds because values contains only MessageReplyChannel entries.
                val channel = item as MessageReplyChannel
                val label = MessagesTranslations.createLoggedIn.replyChannel.translate(channel.name)
                OptionListItem(item, null, label, tag = itemTag.name)
            },
            { item, index ->
                val itemTag = tag.index(index)
                val channel = item as MessageReplyChannel
                val label = MessagesTranslations.createLoggedIn.replyChannel.translate(channel.name)
                val pickerValue = IconPicker(labelText, label, null, itemTag.name)
                pickerValue.bindSelection(valueSelection)
                pickerValue.bindEnabled(itemIsEnabled)
                pickerValue
            },
            selectedPickerValue,
            defaultPickerValue,
            values,
            initialValue,
            CallbackErrorReceiver(focusHandler),
            onStack
        )
    }

    /**
     * Checks channelForm the same way typeValidator checks the topic picker.
     */
    val channelValidator = ValuePickerValidator(
        onVisible = lifecycle.onVisible,
        pickerForm = channelForm
    )

    /**
     * The title starts from the response's title, or empty text, and is editable only when there
     * is no response. The formatter cuts input to 160 characters drawn from the open regex, and
     * the validator then requires 2 to 160 characters, using the single-line regex for disallowed
     * characters; a one-character title passes the formatter but fails the minimum.
     */
    val shortTextField = FormFieldValidator(
        formField = FormBridge(
            inputField = TextInputFactory.textInput(
                initialValue = TextNodeFactory.create(response?.title ?: ""),
                label = MessagesTranslations.createLoggedIn.messageTitle,
                editable = response == null,
                isRequired = true
            ),
            textPropertyTransformer = TextLengthFormatter(
                strictMaxLength = 160,
                regex = MessageValidators.messageTextRegexOpen
            )
        ).withCounter(
            length = 160,
            onStack = lifecycle.onStack
        ),
        valueValidator = TextValidator(
            minLength = 2,
            maxLength = 160,
            regex = MessageValidators.messageTextRegexSingle
        ),
        onStack = lifecycle.onStack
    )

    /**
     * The body always starts empty and editable; it follows the title's pattern with a
     * 2000-character limit and the multiline regex, so the counter and both length checks must
     * stay at the same number.
     */
    val longTextField = FormFieldValidator(
        formField = FormBridge(
            inputField = TextInputFactory.textInput(
                label = MessagesTranslations.createLoggedIn.messageBody,
                isRequired = true
            ),
            textPropertyTransformer = TextLengthFormatter(
                strictMaxLength = 2000,
                regex = MessageValidators.messageTextRegex
            )
        ).withCounter(
            length = 2000,
            onStack = lifecycle.onStack
        ),
        valueValidator = TextValidator(
            minLength = 2,
            maxLength = 2000,
            regex = MessageValidators.messageTextRegexMultiline
        ),
        onStack = lifecycle.onStack
    )

    private companion object

}

// The texts, builders and pickers under the names this form calls.
private val CreateLoggedInMessages.TopicMessages.label: RichText get() = getLabel()

private val CreateLoggedInMessages.ReplyChannelMessages.label: RichText get() = getLabel()

private val CreateLoggedInMessages.messageTitle: RichText get() = getMessageTitle()

private val CreateLoggedInMessages.messageBody: RichText get() = getMessageBody()

/** The profile's e-mail address is its notification e-mail. */
private val UserProfile.email: String? get() = notificationEmail

/**
 * Gives each option row and picker value its own tag derived from the picker's tag and the item's
 * index.
 */
private fun Tag.index(index: Int): Tag = withIndex(index)

/**
 * Declared on the companion so the call site reads like a nested type; it wraps the given target
 * function in an ErrorFocusHandler.Entry.
 */
private fun ErrorFocusHandler.Companion.Delegating(target: (RichText?) -> Unit) = ErrorFocusHandler.Entry(target)

/**
 * The picker rows follow the selection through the picker widget's own cell; a row has no selection cell of its
 * own (its error cell would take the picked topic, which it draws as an error text).
 */
@Suppress("UNUSED_PARAMETER")
private fun ListWithErrors.bindSelection(selection: StateHolder<*>) = Unit

/** An input with its initial text; [editable] is its enabled state. The model has no required flag. */
@Suppress("UNUSED_PARAMETER")
private fun TextInputFactory.textInput(
    initialValue: RichText = RichText(),
    label: RichText,
    editable: Boolean = true,
    isRequired: Boolean,
): TextInputModel = createDefaulted(initialValue = initialValue, label = label, isEnabled = editable)

/** [regex] is the one allowed character, [strictMaxLength] the length the text is cut to. */
private fun TextLengthFormatter(strictMaxLength: Int, regex: Regex) =
    TextLengthFormatter(maxLength = strictMaxLength, allowedChars = regex)

/** [regex] matches the disallowed characters. */
private fun TextValidator(minLength: Int, maxLength: Int, regex: Regex) =
    TextValidator(minLength = minLength, maxLength = maxLength, disallowedChars = regex)

/** An option row tagged [tag] (its test tag). */
private fun OptionListItem(optionId: IdentifiablePlaceholder, label: RichText?, title: RichText, tag: String) =
    OptionListItem(optionId, label, title, tagCaption = tag)
