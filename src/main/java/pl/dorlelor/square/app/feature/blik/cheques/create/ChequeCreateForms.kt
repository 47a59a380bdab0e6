/*
 * Builds every input of the cheque creation form, each with the validation it needs: a
 * description, an expiry picker, an amount and a PIN entered twice. The description, amount and
 * PIN fields each pair a FormBridge and its formatter with a validator. The picker parts share one
 * error state and one enabled flag. The widget passes the user's pick into a one-slot shared flow
 * that PickerBridge reads. The private helpers at the end map the names used in the class onto the
 * real declarations and translation entries.
 */
package pl.dorlelor.square.app.feature.blik.cheques.create

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.dictionary.domain.DictionaryItem
import pl.dorlelor.square.app.common.domain.AccessibilityFactory
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.stateOf
import pl.dorlelor.square.app.common.formatter.NumberFormatterHolder
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFocusTarget
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.common.util.validation.NullValidationState
import pl.dorlelor.square.app.common.util.validation.RepeatPinValidator
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.common.util.validation.pinValidator
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.feature.card.presentation.activation.chain.CardTextChain
import pl.dorlelor.square.app.feature.common.presentation.InputMode
import pl.dorlelor.square.app.widget.MaskedPassword
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors
import pl.dorlelor.square.app.widget.lists.base.ListWithPlaceholder
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.app.widget.textInputModel
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.blik.ChequeCreateTranslations

/**
 * Holds the form state for one cheque creation screen, with all fields built at construction;
 * expiryTimes is passed unchanged to the picker as its option list, with nothing picked at the
 * start.
 */
internal class ChequeCreateForms(
    lifecycle: Lifecycle,
    private val expiryTimes: List<DictionaryItem>
) {
    /**
     * The formatter caps the text at 50 characters, and NullValidationState (declared below)
     * returns Valid for any input, so this field never fails validation, even when left empty.
     */
    val descriptionField = FormFieldValidator(
        FormBridge(
            state = textInputModel(
                label = Translations.BlikTranslations.chequeCreate.description,
                tag = "description",
                inputMode = InputMode.Text
            ),
            formatter = TextLengthFormatter(maxLength = 50),
        ),
        NullValidationState,
        lifecycle.onStack
    )

    /**
     * The expiry translation read as a Tag; its name tags both picker headers, and withIndex
     * derives each option's tag from it.
     */
    private val expiryTag: Tag = Translations.BlikTranslations.chequeCreate.expiry
    /**
     * The same expiry translation read as RichText, used as the label on every picker header.
     */
    private val expiryLabel: RichText = Translations.BlikTranslations.chequeCreate.expiry
    /**
     * Shared error state for the picker, where null means no error; it is bound to the widget and
     * to the empty, prompt and per-pick headers, so an error shows on whichever header is in use.
     */
    private val pickerCallbackError = stateOf<Throwable?>(null)
    /**
     * Starts true and is passed to the widget as isEnabled and bound as enabled on every header,
     * so one flag turns the whole picker on or off.
     */
    private val pickerBottomSheetOpen = stateOf(true)
    /**
     * The widget's own tag, derived from the expiry tag with a "picker" suffix so it can be told
     * apart from the headers that use expiryTag.name.
     */
    private val pickerTag = expiryTag.withSuffix("picker")

    // Carries the item picked in the bottom sheet; an unread pick is replaced by a newer one
    private val pickerCallback = MutableSharedFlow<DictionaryItem>(0, 1, BufferOverflow.DROP_OLDEST)
    /**
     * Header passed as emptyHeader: the expiry label with a null value.
     */
    private val pickerEmptyItem = IconPicker(expiryLabel, null, tag = expiryTag.name).apply {
        bindError(pickerCallbackError)
        bindEnabled(pickerBottomSheetOpen)
    }
    /**
     * Built the same way as the empty header and passed as promptHeader; as a separate object it
     * carries its own bindings to the same error and enabled states.
     */
    private val pickerPromptItem = IconPicker(expiryLabel, null, tag = expiryTag.name).apply {
        bindError(pickerCallbackError)
        bindEnabled(pickerBottomSheetOpen)
    }
    /**
     * When the sheet closes, the result is cast to DictionaryItem, and any other type throws.
     * Because the flow has a one-slot buffer with DROP_OLDEST, tryEmit never suspends, and a pick
     * that was not yet read is replaced.
     */
    private val pickerWidget: PickerWidget = PickerWidget(
        bottomSheetOpened = pickerBottomSheetOpen,
        tag = pickerTag,
        error = pickerCallbackError,
        searchMode = "none",
        onBottomSheetClosedCallback = { pickerCallback.tryEmit(it as DictionaryItem) }
    )
    /**
     * Wraps a registry that uses the picker widget as its focus target in a CallbackErrorReceiver,
     * which the bridge takes as its errorReceiver.
     */
    private val pickerErrorReceiver = ErrorFocusHandler
        .ErrorRegistry(PickerFocusTarget(pickerWidget))
        .let(::CallbackErrorReceiver)

    /**
     * Both item lambdas cast the option to DictionaryItem, which holds because items is
     * expiryTimes. Each option row and each selected header is tagged with
     * expiryTag.withIndex(index), so position 2 gets the expiry tag indexed with 2. The bridge's
     * scope comes from lifecycle.onStack.
     */
    val pickerField = PickerBridge(
        pickerWidget = pickerWidget,
        pickerCallback = pickerCallback,
        pickerItem = { option, index ->
            val itemTag = expiryTag.withIndex(index)
            OptionListItem(
                option,
                null,
                (option as DictionaryItem).description.toRichText(),
                tag = itemTag.name
            )
        },
        pickerSelectedItem = { option, index ->
            val itemTag = expiryTag.withIndex(index)
            IconPicker(
                expiryLabel,
                (option as DictionaryItem).description.toRichText(),
                null,
                itemTag.name
            ).apply {
                // A new header is built for each pick, so it needs the same bindings as the empty
                // and prompt headers to show the shared error and follow the enabled flag.
                bindError(pickerCallbackError)
                bindEnabled(pickerBottomSheetOpen)
            }
        },
        pickerEmptyItem = pickerEmptyItem,
        pickerPrompt = pickerPromptItem,
        items = expiryTimes,
        initialSelection = null,
        errorReceiver = pickerErrorReceiver,
        lifecycleState = lifecycle.onStack
    )

    /**
     * Validates the picker's current pick; unlike the other fields it is tied to
     * lifecycle.onVisible, not onStack.
     */
    val pickerState = ValuePickerValidator(
        lifecycle.onVisible,
        pickerField
    )


    /**
     * Decimal text input checked by AmountRangeValidator and wrapped in ChequeCreateFormBridger;
     * the presenter shows its basicValidation.bridge.uiModel and validates the whole wrapper.
     */
    val amountForm = ChequeCreateFormBridger(
        FormFieldValidator(
            FormBridge(
                state = textInputModel(
                    label = Translations.BlikTranslations.chequeCreate.amount,
                    tag = "amount",
                    inputMode = InputMode.Decimal
                ),
                formatter = NumberFormatterHolder(0, 5)
            ),
            AmountRangeValidator(),
            lifecycle.onStack
        )
    )

    /**
     * First PIN input with a numeric keyboard; through the helpers below, its error and hint
     * accessibility texts are the show-PIN and hide-PIN descriptions.
     */
    val firstChain = CardTextChain(
        label = Translations.BlikTranslations.chequeCreate.pin,
        errorAccessibility = AccessibilityFactory.providerOf(Translations.BlikTranslations.chequeCreate.pinAccessibility.error),
        hintAccessibility = AccessibilityFactory.providerOf(Translations.BlikTranslations.chequeCreate.pinAccessibility.hint),
        inputMode = InputMode.Numeric,
        lifecycle = lifecycle.onStack
    )

    /**
     * Uses the first chain's password state as its text, keeps at most four characters matching
     * [0-9], and applies pinValidator; it is private and reaches the presenter only through
     * combinedValidation.
     */
    private val firstDigitsField = FormFieldValidator(
        FormBridge(
            state = firstChain.textInput.state,
            formatter = TextLengthFormatter(
                maxLength = 4,
                allowedPattern = Regex("[0-9]")
            ),
        ),
        pinValidator(),
        lifecycle.onStack
    )

    /**
     * Repeat PIN input, set up like the first one but with the repeat label.
     */
    val secondChain = CardTextChain(
        label = Translations.BlikTranslations.chequeCreate.repeatPin,
        errorAccessibility = AccessibilityFactory.providerOf(Translations.BlikTranslations.chequeCreate.pinAccessibility.error),
        hintAccessibility = AccessibilityFactory.providerOf(Translations.BlikTranslations.chequeCreate.pinAccessibility.hint),
        inputMode = InputMode.Numeric,
        lifecycle = lifecycle.onStack
    )

    /**
     * Built the same way as the first digits field, so each entry is checked alone before
     * RepeatPinValidator compares the two.
     */
    private val secondDigitsField = FormFieldValidator(
        FormBridge(
            state = secondChain.textInput.state,
            formatter = TextLengthFormatter(
                maxLength = 4,
                allowedPattern = Regex("[0-9]")
            ),
        ),
        pinValidator(),
        lifecycle.onStack
    )

    // Checks both PIN entries together
    val combinedValidation = RepeatPinValidator(
        firstDigitsField,
        secondDigitsField,
        Translations.BlikTranslations.chequeCreate.pinMismatch,
        lifecycle.onStack
    )
}

// The form's calls in the form written above; each hands on to the declaration under its own names.

/** A text field under the names this form passes: its label, its test tag and its keyboard. */
private fun textInputModel(label: RichText, tag: String, inputMode: InputMode) =
    textInputModel(label = label, tag = tag, inputType = inputMode)

/**
 * The description field's check: a title is optional, so it sets no content rule; the formatter
 * already caps its length.
 */
private val NullValidationState = Validator { input -> ValidationResult.Valid(input) }

/**
 * The expiry picker's widget under the names this form passes: the flag the picker views share
 * as enabled, the tag, the shared error and the pick. The widget has no search mode; "none" is
 * what it does without one.
 */
@Suppress("UNUSED_PARAMETER")
private fun PickerWidget(
    bottomSheetOpened: StateHolder<Boolean>,
    tag: Tag,
    error: StateHolder<*>,
    searchMode: String,
    onBottomSheetClosedCallback: (Any?) -> Unit,
) = PickerWidget.invoke(isEnabled = bottomSheetOpened, testTag = tag, error = error, picked = onBottomSheetClosedCallback)

/** The picker bridge under the names this form passes. */
private fun PickerBridge(
    pickerWidget: PickerWidget,
    pickerCallback: MutableSharedFlow<DictionaryItem>,
    pickerItem: (IdentifiablePlaceholder, Int) -> ListWithPlaceholder,
    pickerSelectedItem: (IdentifiablePlaceholder, Int) -> ListWithErrors,
    pickerEmptyItem: ListWithErrors,
    pickerPrompt: ListWithErrors,
    items: List<DictionaryItem>,
    initialSelection: DictionaryItem?,
    errorReceiver: CallbackErrorReceiver,
    lifecycleState: ChangeNotifier,
) = PickerBridge(
    uiModel = pickerWidget,
    userPicks = pickerCallback,
    convertToItem = pickerItem,
    convertToHeader = pickerSelectedItem,
    emptyHeader = pickerEmptyItem,
    promptHeader = pickerPrompt,
    initialItems = items,
    initialPick = initialSelection,
    errorReceiver = errorReceiver,
    scopeProvider = lifecycleState,
)

/** An expiry option: the item, no label, its description as the title, tagged [tag]. */
private fun OptionListItem(optionId: IdentifiablePlaceholder, label: RichText?, title: RichText, tag: String) =
    OptionListItem(optionId, label, title, tagCaption = tag)

/** A PIN field: the label, then the show and hide descriptions (as the card PIN forms pass them), the keyboard and the notifier. */
private fun CardTextChain(
    label: RichText,
    errorAccessibility: AccessibilityProvider,
    hintAccessibility: AccessibilityProvider,
    inputMode: InputMode,
    lifecycle: ChangeNotifier,
) = CardTextChain(label, errorAccessibility, hintAccessibility, keyboardType = inputMode, scopeProvider = lifecycle)

/** The PIN field's text input. */
private val MaskedPassword.state get() = password

/**
 * Maps the allowedPattern name used above onto the formatter's allowedChars parameter, keeping
 * maxLength as it is.
 */
private fun TextLengthFormatter(maxLength: Int, allowedPattern: Regex) = TextLengthFormatter(maxLength = maxLength, allowedChars = allowedPattern)

/** The cheque texts under the names this form reads them by (blik.cheque_create). */
private val ChequeCreateTranslations.description get() = titleLabel
/**
 * Read both as the picker's Tag and as its RichText label.
 */
private val ChequeCreateTranslations.expiry get() = timePickerLabel
private val ChequeCreateTranslations.amount get() = amountLabel
private val ChequeCreateTranslations.pin get() = passwordLabel
private val ChequeCreateTranslations.repeatPin get() = passwordRepeatLabel
/**
 * Message given to RepeatPinValidator for when the two PIN entries differ.
 */
private val ChequeCreateTranslations.pinMismatch get() = passwordRepeatErrorNotMatching

/** The PIN visibility toggle's descriptions: show (accessibility show_pin) and hide (hide_pin). */
private val ChequeCreateTranslations.pinAccessibility get() = accessibility
/**
 * Passed as each PIN chain's errorAccessibility.
 */
private val ChequeCreateTranslations.AccessibilitySection.error get() = showPin
/**
 * Passed as each PIN chain's hintAccessibility.
 */
private val ChequeCreateTranslations.AccessibilitySection.hint get() = hidePin
