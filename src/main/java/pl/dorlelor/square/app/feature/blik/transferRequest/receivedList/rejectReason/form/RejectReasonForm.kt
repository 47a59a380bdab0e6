package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.form

import kotlinx.coroutines.flow.mapLatest
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.SelectFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.TextFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.SelectFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.TextFieldValidator
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.regex.CharSet
import pl.dorlelor.square.app.common.util.regex.RegexPattern
import pl.dorlelor.square.app.common.util.regex.fromPattern
import pl.dorlelor.square.app.common.util.validation.base.DefaultTextValidator
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.RejectReasonListing
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.RejectReasonNavigation
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.blik.ReceivedTransferRequestTranslations
import pl.dorlelor.square.app.widget.RichText

class RejectReasonForm(
    lifecycle: Lifecycle
) {
    private val selectValidator = SelectFieldValidator(
        SelectFormBridge(
            lifecycle.scope,
            options = RejectReasonOption.values().toList(),
            optionLabel = { option ->
                ReceivedTransferRequestTranslations.RejectReasons.Translator.translate(
                    Translations.Current.blik.receivedTransferRequest.rejectReason.reasons,
                    option.key
                )
            }
        ),
        Translations.Current.blik.receivedTransferRequest.rejectReason.label,
        lifecycle.scope
    )

    /**
     * The free-text input is limited to 105 characters from the listed character classes.
     */
    private val textValidator = TextFieldValidator(
        TextFormBridge(
            TextInputFactory.create(
                label = Translations.Current.blik.receivedTransferRequest.otherReasonLabel,
                choice = Choice.Default
            ),
            TextLengthFormatter(
                105,
                Regex.fromPattern(
                    RegexPattern.Repeated(
                        RegexPattern.CharClass(
                            CharSet.Letters,
                            CharSet.Digits,
                            CharSet.Whitespace,
                            CharSet.Punctuation,
                            CharSet.Symbols
                        )
                    )
                )
            )
        ),
        DefaultTextValidator(),
        lifecycle.scope
    )

    /** Emits the text validator only if the selected option is OTHER */
    private val textValidatorSource = ValidationStateSource {
        // Any option other than OTHER, or no selection, emits null, which hides the free-text
        // field.
        selectValidator.bridge.selection.asFlow().mapLatest { option ->
            if (option != null && option == RejectReasonOption.OTHER) textValidator else null
        }
    }

    /**
     * Starts with null so no free-text field is shown before the first selection arrives.
     */
    private val listCard = RejectReasonListing.ReasonListCard(
        ButtonHeader(Translations.Current.blik.receivedTransferRequest.rejectReason.title),
        selectValidator.bridge.widget,
        FlowFactory.stateOf(
            textValidatorSource.asFlow().mapLatest { validator -> validator?.bridge?.widget },
            null
        )
    )

    private val borderedText = BorderedTextItem(
        icon = IconStyle.BrandIcon(Translations.Current.blik.receivedTransferRequest.rejectReasonInfo),
    )

    /** Shows bordered text only if an option is selected and it is not DO_NOT_WANT_TO_REVEAL */
    private val borderedTextSource = ValidationStateSource {
        selectValidator.bridge.selection.asFlow().mapLatest { option ->
            if (option != null && option != RejectReasonOption.DO_NOT_WANT_TO_REVEAL) borderedText else null
        }
    }

    val listing = RejectReasonListing(
        listCard,
        FlowFactory.stateOf(borderedTextSource.asFlow(), null),
        RejectReasonListing.ButtonsSection(
            Button(
                Button.Style.default(),
                Translations.Current.blik.receivedTransferRequest.rejectConfirm,
                action = RejectReasonNavigation.Confirm
            )
        )
    )

    /**
     * Returns the reason text for the chosen option, or throws if the form is invalid.
     */
    suspend fun validateReason() = FormValidation.runValidation(listing) {
        val selection = validate(selectValidator)

        // The free-text reason is validated only when OTHER is chosen
        val otherReason = if (selection.isValid && selection.value == RejectReasonOption.OTHER) {
            validate(textValidator)
        } else {
            null
        }

        // Runs after both validations so every field's error is reported before any value is read.
        throwIfInvalid()

        // For other options, the reason sent is the plain text of the same translated label shown
        // in the select list.
        when (val option = selection.value) {
            // Safe to unwrap only because a valid OTHER selection always runs the text validation
            // above, and throwIfInvalid has already stopped an invalid selection.
            RejectReasonOption.OTHER -> otherReason!!.value
            // This choice sends no reason text, matching the info text being hidden for it.
            RejectReasonOption.DO_NOT_WANT_TO_REVEAL -> ""
            else -> ReceivedTransferRequestTranslations.RejectReasons.Translator.translate(
                Translations.Current.blik.receivedTransferRequest.rejectReason.reasons,
                option.key
            ).plainText
        }
    }

    /** The form's content, the state the presenter's task shows. */
    fun build() = listing

    /** The reason the presenter submits, once the form validates. */
    suspend fun awaitReason(): String = validateReason() as String
}

// The form's calls in the form written above; each hands on to the declaration under its own names.

/** The rejection texts (blik.received_transfer_request_details reject) under the chain the form reads them by. */
private val Translations.Current.blik get() = RejectTexts

private object RejectTexts {
    private val reject get() = Translations.BlikTranslations.receivedTransferRequestDetails.reject
    val receivedTransferRequest get() = this
    val rejectReason get() = RejectReasonTexts
    val otherReasonLabel get() = reject.otherReasonInputLabel
    val rejectReasonInfo get() = reject.infotip
    val rejectConfirm get() = reject.proceedButton
}

/** The reasons section: its entries, its title over the list and the text shown while no reason is picked. */
private object RejectReasonTexts {
    val reasons get() = Translations.BlikTranslations.receivedTransferRequestDetails.reject.reasons
    val title get() = reasons.title
    val label get() = reasons.noneSelectedValidationError
}

/** An option's code (the picked value, a [RejectReasonOption]), the key of its text in the reasons' entries. */
private val Any?.key: String get() = (this as RejectReasonOption).id

private fun TextInputFactory.create(label: RichText, choice: Choice) = createDefaulted(label = label, fieldStyle = choice)

/** The picked option, and the radio group the list card shows. */
private val SelectFormBridge.selection get() = formValue
private val SelectFormBridge.widget get() = layout

/** The free-text input the list card shows below the radio group; the source's values are its validator. */
private val TextFormBridge.widget get() = uiModel
private val Any.bridge get() = (this as TextFieldValidator).bridge

private fun Button.Style.default(): Button.ButtonStyle = Button.ButtonStyle.default()
