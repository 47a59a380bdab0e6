/*
 * Builds the input fields of the message form shown to users who are not logged in: five text
 * fields and one consent checkbox, all bound to lifecycle.scope. Each text field is a
 * FormFieldValidator that pairs a FormBridge with a TextValidator. The bridge holds the input
 * model, a formatter that limits what can be typed, and a max-length cap. The validator runs
 * later, when a caller invokes validate. The consent checkbox rebuilds its ToggleItem through
 * submitFlow, and validationState checks it. The private extensions below the class map the names
 * used here onto the translation bundle and the widget builders.
 */
package pl.dorlelor.square.app.feature.contact.messages.create.notloggedin.presentation.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.chain.withMaxLength
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.OneOfCheckboxesSelectedValidation
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.base.TextValidator
import pl.dorlelor.square.app.feature.contact.messages.create.validation.MessageValidators
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.createDefaultTextInput
import pl.dorlelor.square.lib.translations.Translations.MessagesTranslations
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.messages.CreateMessageTranslations

/**
 * Each text field's length limit is written in three places: the formatter, withMaxLength and the
 * validator's maxLength. A limit change has to touch all three, or typing and validation will
 * disagree.
 */
class MessageFormFields(
    lifecycle: Lifecycle,
) {

    /**
     * The formatter's pattern is passed as its allowed characters, and the validator's pattern as
     * its disallowed ones, so the two regexes serve opposite roles. Typing stops at 160
     * characters, and validation rejects anything shorter than 2.
     */
    val subjectField = FormFieldValidator(
        bridge = FormBridge(
            inputModel = createDefaultTextInput(
                label = MessagesTranslations.form.subjectLabel,
                isRequired = true,
            ),
            formatter = TextLengthFormatter(
                maxLength = 160,
                pattern = MessageValidators.messageTextRegexOpen,
            ),
        ).withMaxLength(
            maxLength = 160,
            scope = lifecycle.scope,
        ),
        validator = TextValidator(
            minLength = 2,
            maxLength = 160,
            pattern = MessageValidators.messageTextRegexSingle,
        ),
        scope = lifecycle.scope,
    )

    /**
     * Same scheme as the subject with a 60-character cap. A one-letter entry is below minLength 2
     * and fails validation.
     */
    val nameField = FormFieldValidator(
        bridge = FormBridge(
            inputModel = createDefaultTextInput(
                label = MessagesTranslations.form.nameLabel,
            ),
            formatter = TextLengthFormatter(
                maxLength = 60,
                pattern = MessageValidators.nameRegex,
            ),
        ).withMaxLength(
            maxLength = 60,
            scope = lifecycle.scope,
        ),
        validator = TextValidator(
            minLength = 2,
            maxLength = 60,
            pattern = MessageValidators.messageTextRegexStrict,
        ),
        scope = lifecycle.scope,
    )

    /**
     * Shares the name field's limits, 2 to 60 characters, with its own pair of allowed and
     * disallowed patterns.
     */
    val emailField = FormFieldValidator(
        bridge = FormBridge(
            inputModel = createDefaultTextInput(
                label = MessagesTranslations.form.emailLabel,
            ),
            formatter = TextLengthFormatter(
                maxLength = 60,
                pattern = MessageValidators.nameTextRegex,
            ),
        ).withMaxLength(
            maxLength = 60,
            scope = lifecycle.scope,
        ),
        validator = TextValidator(
            minLength = 2,
            maxLength = 60,
            pattern = MessageValidators.nameRegexOpen,
        ),
        scope = lifecycle.scope,
    )

    /**
     * No formatter is given, so typing is limited only by the 50-character cap from withMaxLength.
     * With minLength 1, an empty value is below the minimum even though the input is not marked
     * required.
     */
    val phoneField = FormFieldValidator(
        bridge = FormBridge(
            inputModel = createDefaultTextInput(
                label = MessagesTranslations.form.phoneLabel,
            ),
        ).withMaxLength(
            maxLength = 50,
            scope = lifecycle.scope,
        ),
        validator = TextValidator(minLength = 1, maxLength = 50, pattern = MessageValidators.messageTextRegexStrict),
        scope = lifecycle.scope,
    )

    /**
     * The local createDefaultTextInput drops isRequired. Whether the message is required therefore
     * depends only on the validator's minimum of 2 characters, up to 2000.
     */
    val messageField = FormFieldValidator(
        bridge = FormBridge(
            inputModel = createDefaultTextInput(
                label = MessagesTranslations.form.messageLabel,
                isRequired = true,
            ),
            formatter = TextLengthFormatter(
                maxLength = 2000,
                pattern = MessageValidators.messageTextRegex,
            ),
        ).withMaxLength(
            maxLength = 2000,
            scope = lifecycle.scope,
        ),
        validator = TextValidator(
            minLength = 2,
            maxLength = 2000,
            pattern = MessageValidators.nameRegexStrict,
        ),
        scope = lifecycle.scope,
    )

    /**
     * replay 0 means a new collector gets no earlier emission. One extra buffer slot with
     * DROP_OLDEST means tryEmit never fails or suspends, and quick repeated clicks collapse into
     * the latest one.
     */
    private val submitFlow = MutableSharedFlow<Placeholder>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * The bridge starts from a Placeholder model and is handed submitFlow as its model flow. Each
     * click on the built ToggleItem emits a fresh Placeholder into that same flow, and the text is
     * the consent clause with the details appended.
     */
    val submitBridge = CheckboxBridge(
        initialModel = Placeholder.create(),
        modelFlow = submitFlow,
        dataToModelUpdater = {
            ToggleItem(
                // Consent clause followed by its details, separated by a blank line
                text = MessagesTranslations.form.consent.clause.concat(
                    MessagesTranslations.form.consent.details.text,
                    "\n\n",
                ),
                onToggled = {
                    submitFlow.tryEmit(Placeholder.create())
                },
            )
        },
        scope = lifecycle.scope,
    )

    /**
     * Only the consent bridge is in the list, so the one-of check concerns that single checkbox.
     * When it fails, the agreement section's validation error is the text shown.
     */
    val validationState = OneOfCheckboxesSelectedValidation(
        checkboxBridges = listOf(submitBridge),
        errorText = MessagesTranslations.form.consent.errorText,
        scope = lifecycle.scope,
    )

}

// The texts, builders and validations under the names these fields call.
private val MessagesTranslations.form: CreateMessageTranslations get() = createNotLoggedIn

/** The subject is the message's title. */
private val CreateMessageTranslations.subjectLabel: RichText get() = messageTitle

/**
 * The fourth person field is the surname: the bundle has no phone text, the section shows this input in its surname
 * slot and the request sends it as the last name.
 */
private val CreateMessageTranslations.phoneLabel: RichText get() = surname

private val CreateMessageTranslations.emailLabel: RichText get() = email

private val CreateMessageTranslations.messageLabel: RichText get() = messageBody

/** The consent is the agreement section: its checkbox clause, its description and its validation error. */
private val CreateMessageTranslations.consent: CreateMessageTranslations.AgreementSection get() = agreementSection

private val CreateMessageTranslations.AgreementSection.clause: RichText get() = checkbox

/**
 * Only the description's plain text is used: the checkbox clause appends details.text, a String,
 * not the RichText itself.
 */
private val CreateMessageTranslations.AgreementSection.details: RichText get() = description

private val CreateMessageTranslations.AgreementSection.errorText: RichText get() = validationError

/** The model has no required flag. */
@Suppress("UNUSED_PARAMETER")
private fun createDefaultTextInput(label: RichText, isRequired: Boolean) = createDefaultTextInput(label = label)

/** [pattern] is the one allowed character. */
private fun TextLengthFormatter(maxLength: Int, pattern: Regex) = TextLengthFormatter(maxLength = maxLength, allowedChars = pattern)

/** [pattern] matches the disallowed characters. */
private fun TextValidator(minLength: Int, maxLength: Int, pattern: Regex) =
    TextValidator(minLength = minLength, maxLength = maxLength, disallowedChars = pattern)

/** A toggle whose click is [onToggled]. */
private fun ToggleItem(text: RichText, onToggled: () -> Unit) = ToggleItem(text = text, toggle = onToggled)

/**
 * The scope is typed as ChangeNotifier, so lifecycle.scope must be one for this call to compile.
 */
private fun OneOfCheckboxesSelectedValidation(checkboxBridges: List<CheckboxBridge>, errorText: RichText, scope: ChangeNotifier) =
    OneOfCheckboxesSelectedValidation(bridges = checkboxBridges, errorMessage = errorText, scopeProvider = scope)

/**
 * The arguments pass to appendText in the same order, text then separator. For example, a clause
 * "A" with details "B" and separator "\n\n" yields the clause, a blank line, then "B".
 */
private fun RichText.concat(text: String, separator: String) = appendText(text, separator)
