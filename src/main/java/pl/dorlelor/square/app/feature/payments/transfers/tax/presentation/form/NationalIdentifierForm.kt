/*
 * Builds a form section where the user picks a national identifier type and types its number into
 * one of six text inputs, each with its own character filter, length cap and validator. Picker
 * submits go into a one-slot shared flow, and the PickerBridge reads that flow as the user's
 * picks. Error and enabled state are held in two shared values bound to the picker widget and
 * every header. validateIdentifier checks the pick first and then only the input for the picked
 * type. The private functions at the end map the argument names used here onto the translation,
 * widget and validator APIs.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form

import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors
import pl.dorlelor.square.app.widget.lists.base.ListWithPlaceholder
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ItemSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.ChecksumValidator
import pl.dorlelor.square.app.common.util.validation.IdCardValidator
import pl.dorlelor.square.app.common.util.validation.NipValidator
import pl.dorlelor.square.app.common.util.validation.RegonValidator
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.common.util.validation.WeightedChecksumValidator
import pl.dorlelor.square.app.common.util.validation.base.TextValidator
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.errors.GeneralErrorTranslations
import pl.dorlelor.square.lib.translations.picker.PickerTranslations

/**
 * Everything is wired once in init. The picker, the pick validator and all six inputs exist from
 * construction, whichever type is picked later.
 */
class NationalIdentifierForm(
    lifecycle: Lifecycle,
    pickerBridgeLabel: RichText = Translations.Picker.picker.label,
    pickerBridgeConvert: (NationalIdentifierType) -> RichText = {
        Translations.Picker.picker.translateOption(it.name)
    },
    inputLabelConvert: (NationalIdentifierType) -> RichText = {
        Translations.Picker.picker.input.translateInputLabel(it.name)
    },
    initialItems: List<NationalIdentifierType>,
    initialValue: NationalIdentifierType? = null,
    initialIdentifier: String? = null,
    private val errorMessage: RichText = Translations.Errors.fieldLength.message,
    isVatIssuer: Boolean = false,
) {
    // The bridge holds the current pick. Both validate methods start from it through the private
    // validator.
    val picker: PickerBridge
    private val validator: ValuePickerValidator
    // Computed once from isVatIssuer and given unchanged to all six inputs.
    private val testTag: String?
    val pesel: FormFieldValidator
    // Each identifier field pairs one input with its validator. Only the one matching the pick is
    // checked in validateIdentifier.
    val nip: FormFieldValidator
    val regon: FormFieldValidator
    val idCard: FormFieldValidator
    val passport: FormFieldValidator
    val other: FormFieldValidator

    init {
        // Every test tag here comes from this one: the picker gets a "picker" suffix, and the
        // items and headers get their index.
        val tag = Tag.from(pickerBridgeLabel.text)
        // With replay 0 and one extra slot under DROP_OLDEST, tryEmit never suspends or fails. If
        // two submits arrive before the collector runs, only the later is kept, and a submit with
        // no collector is lost.
        val submitChannel = MutableSharedFlow<NationalIdentifierType>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
        // One value shared by the picker's headerFocused and every header's bindError, so a change
        // shows on all of them at once. It starts as null.
        val errorValue = FlowFactory.createReadOnlyValue<Boolean?>(initialValue = null)
        // Bound to every header. Nothing in this file changes it from true.
        val enabled = FlowFactory.createReadOnlyValue(true)
        // headerSubmit casts the submitted value to NationalIdentifierType, so a value of any
        // other type throws ClassCastException instead of being emitted.
        val picker = PickerWidget(
            tag = tag.withSuffix("picker"),
            headerActionPerformer = "none",
            headerActionEnabled = enabled,
            headerFocused = errorValue,
            headerSubmit = { submittedValue -> submitChannel.tryEmit(submittedValue as NationalIdentifierType) },
        )
        val pickerSubmitter = ItemSubmitter(picker = picker)
        // The focus registry is built on the picker's submitter and given to the bridge through
        // the callback error receiver.
        val focusHandler = ErrorFocusHandler.ErrorRegistry(pickerSubmitter)

        val selector = IconPicker(
            pickerTitle = pickerBridgeLabel,
            activeHeaderAction = null,
            tag = tag.name,
        )
        selector.bindError(errorValue)
        selector.bindEnabled(enabled)

        // This picker is built the same way as the one above but passed crosswise: this one
        // becomes the bridge's selectorWidget (emptyHeader), and the one above becomes
        // headerActionWidget (promptHeader).
        val headerAction = IconPicker(
            pickerTitle = pickerBridgeLabel,
            activeHeaderAction = null,
            tag = tag.name,
        )
        headerAction.bindError(errorValue)
        headerAction.bindEnabled(enabled)

        val callback = CallbackErrorReceiver(focusHandler)
        // Items and headers for index i both get the tag withIndex(i), so an option and its header
        // share a tag name. The header shows the picked type's option label as its active action.
        this.picker = PickerBridge(
            picker = picker,
            headerActionPerformer = submitChannel,
            itemMapper = { item, index ->
                val itemTag = tag.withIndex(index)
                OptionListItem(
                    value = item,
                    description = null,
                    label = pickerBridgeConvert(item as NationalIdentifierType),
                    tag = itemTag.name,
                )
            },
            headerMapper = { item, index ->
                val itemTag = tag.withIndex(index)
                IconPicker(
                    pickerTitle = pickerBridgeLabel,
                    activeHeaderAction = pickerBridgeConvert(item as NationalIdentifierType),
                    submitActionPerformer = null,
                    tag = itemTag.name,
                )
                    .also {
                        // Binding each mapped header as it is made keeps a newly picked header in
                        // step with the shared error and enabled values.
                        it.bindError(errorValue)
                        it.bindEnabled(enabled)
                    }
            },
            selectorWidget = headerAction,
            headerActionWidget = selector,
            initialItems = initialItems,
            initialValue = initialValue,
            errorHandler = callback,
            errorMessage = lifecycle.onStack,
        )

        // The pick validator is scoped to lifecycle.onVisible, while the bridge and every input
        // use lifecycle.onStack.
        validator = ValuePickerValidator(
            errorMessage = errorMessage,
            dispatchers = lifecycle.onVisible,
            picker = this.picker,
        )

        // When this is true, all six inputs carry the same test tag. Otherwise none has one.
        testTag = if (isVatIssuer) {
            "transfer_vat_section_issuer_identifier_number"
        } else {
            null
        }

        // PESEL, NIP and REGON accept digits only, up to 30. Each input starts from the same
        // initialIdentifier text, or an empty RichText when it is null. Only this input passes
        // autoFocus.
        pesel = FormFieldValidator(
            form = FormBridge(
                widget = TextInputFactory.createDefaulted(
                    hint = NationalIdentifierType.PESEL.let(inputLabelConvert),
                    initialValue = initialIdentifier?.let(TextNodeFactory::parse) ?: RichText(),
                    autoFocus = false,
                    testTag = testTag,
                ),
                formatter = TextLengthFormatter(length = 30, allowedCharacters = Regex("[0-9]")),
            ),
            validator = WeightedChecksumValidator,
            errorMessage = lifecycle.onStack,
        )
        // NIP input: digits only, checked by NipValidator.
        nip = FormFieldValidator(
            form = FormBridge(
                widget = TextInputFactory.createDefaulted(
                    hint = NationalIdentifierType.NIP.let(inputLabelConvert),
                    initialValue = initialIdentifier?.let(TextNodeFactory::parse) ?: RichText(),
                    testTag = testTag,
                ),
                formatter = TextLengthFormatter(length = 30, allowedCharacters = Regex("[0-9]")),
            ),
            validator = NipValidator,
            errorMessage = lifecycle.onStack,
        )
        // REGON input: digits only, checked by RegonValidator.
        regon = FormFieldValidator(
            form = FormBridge(
                widget = TextInputFactory.createDefaulted(
                    hint = NationalIdentifierType.REGON.let(inputLabelConvert),
                    initialValue = initialIdentifier?.let(TextNodeFactory::parse) ?: RichText(),
                    testTag = testTag,
                ),
                formatter = TextLengthFormatter(length = 30, allowedCharacters = Regex("[0-9]")),
            ),
            validator = RegonValidator,
            errorMessage = lifecycle.onStack,
        )
        // ID card and passport accept letters and digits up to 30. allowCaps maps to the
        // formatter's uppercase flag.
        idCard = FormFieldValidator(
            form = FormBridge(
                widget = TextInputFactory.createDefaulted(
                    hint = NationalIdentifierType.ID_CARD.let(inputLabelConvert),
                    initialValue = initialIdentifier?.let(TextNodeFactory::parse) ?: RichText(),
                    testTag = testTag,
                ),
                formatter = TextLengthFormatter(
                    length = 30,
                    allowedCharacters = Regex("[0-9A-Za-z]"),
                    allowCaps = true,
                ),
            ),
            validator = IdCardValidator,
            errorMessage = lifecycle.onStack,
        )
        // The passport input uses ChecksumValidator, while the PESEL input uses
        // WeightedChecksumValidator.
        passport = FormFieldValidator(
            form = FormBridge(
                widget = TextInputFactory.createDefaulted(
                    hint = NationalIdentifierType.PASSPORT.let(inputLabelConvert),
                    initialValue = initialIdentifier?.let(TextNodeFactory::parse) ?: RichText(),
                    testTag = testTag,
                ),
                formatter = TextLengthFormatter(
                    length = 30,
                    allowedCharacters = Regex("[0-9A-Za-z]"),
                    allowCaps = true,
                ),
            ),
            validator = ChecksumValidator,
            errorMessage = lifecycle.onStack,
        )
        // The formatter's cap of 14 matches the validator's maxLength of 14. minLength 1 makes an
        // empty OTHER number invalid.
        other = FormFieldValidator(
            form = FormBridge(
                widget = TextInputFactory.createDefaulted(
                    hint = NationalIdentifierType.OTHER.let(inputLabelConvert),
                    initialValue = initialIdentifier?.let(TextNodeFactory::parse) ?: RichText(),
                    testTag = testTag,
                ),
                formatter = TextLengthFormatter(
                    length = 14,
                    allowedCharacters = Regex("[0-9A-Za-z]"),
                    allowCaps = true,
                ),
            ),
            validator = TextValidator(minLength = 1, maxLength = 14),
            errorMessage = lifecycle.onStack,
        )
    }

    // First validates the pick. An invalid pick returns its error re-wrapped as Invalid<Any?>. A
    // valid pick selects one input: for example, NIP runs only the nip validator and returns its
    // result, and the other five inputs are not checked. A picked UNKNOWN throws
    // IllegalArgumentException.
    suspend fun validateIdentifier(validator: FormValidator): ValidationResult<*> {
        val type = validator.validate(validator = this.validator)
        if (type is ValidationResult.Invalid) {
            return ValidationResult.Invalid<Any?>(type.error)
        }

        return when (type.data) {
            NationalIdentifierType.PESEL -> validator.validate(validator = pesel)
            NationalIdentifierType.NIP -> validator.validate(validator = nip)
            NationalIdentifierType.REGON -> validator.validate(validator = regon)
            NationalIdentifierType.ID_CARD -> validator.validate(validator = idCard)
            NationalIdentifierType.PASSPORT -> validator.validate(validator = passport)
            NationalIdentifierType.OTHER -> validator.validate(validator = other)
            NationalIdentifierType.UNKNOWN -> throw IllegalArgumentException("Unexpected type")
        }
    }

    // Checks only that a type is picked. No number input is validated.
    suspend fun validateForm(validator: FormValidator) = validator.validate(validator = this.validator)
}

// The national identifier picker's texts (picker.national_identifier) under the names this form
// reads them by: the picker's label, each type's option label and each type's number input label.
private val Translations.Picker: Translations.PickerTranslations
    get() = Translations.Pickers

/**
 * The picker's label comes from getPicker(). It is used as the picker title and as the source of
 * the base tag.
 */
private val PickerTranslations.label: RichText
    get() = getPicker()

/**
 * Each type's enum name is the key for its option label.
 */
private fun PickerTranslations.translateOption(key: String): RichText = translate(key)

private val PickerTranslations.input: PickerTranslations.NumberTranslations
    get() = numberGroup

/**
 * Each type's enum name is also the key for its input hint, looked up in the number group.
 */
private fun PickerTranslations.NumberTranslations.translateInputLabel(key: String): RichText = translate(key)

// The identifier's length error: an accessor no file held, written like its neighbours under the
// snake_case key of its name (no text for it is bundled, so the key shows).
private val Translations.Errors: Translations.ErrorsTranslations
    get() = Translations.ErrorsTranslations

/**
 * Reads the general error group.
 */
private val Translations.ErrorsTranslations.fieldLength: GeneralErrorTranslations
    get() = general

private val GeneralErrorTranslations.message: RichText
    get() = TranslationResolver.parseOrFallback(request = SimpleRequest(this, "field_length"))

/**
 * Turns the initial identifier into plain-text RichText through createPlainText.
 */
private fun TextNodeFactory.parse(text: String): RichText = createPlainText(text)

/**
 * Passes the initial value on under the library's value name.
 */
private fun <T> FlowFactory.createReadOnlyValue(initialValue: T) = createReadOnlyValue(value = initialValue)

/** The picker's error is shown by the picker widget itself. */
private fun ItemSubmitter(picker: PickerWidget) = ItemSubmitter(uiModel = picker)

/**
 * The bridge under the names this form gives its parts: the submitted types as the user's picks, the
 * item and header mappers, the two unpicked headers (the same label, no pick) as the empty and
 * prompt header, the initial pick, the error receiver and the scope.
 */
private fun PickerBridge(
    picker: PickerWidget,
    headerActionPerformer: Flow<IdentifiablePlaceholder?>,
    itemMapper: (IdentifiablePlaceholder, Int) -> ListWithPlaceholder,
    headerMapper: (IdentifiablePlaceholder, Int) -> ListWithErrors,
    selectorWidget: ListWithErrors,
    headerActionWidget: ListWithErrors,
    initialItems: List<IdentifiablePlaceholder?>,
    initialValue: IdentifiablePlaceholder?,
    errorHandler: ErrorFocusHandler,
    errorMessage: ChangeNotifier,
) = PickerBridge(
    uiModel = picker,
    userPicks = headerActionPerformer,
    convertToItem = itemMapper,
    convertToHeader = headerMapper,
    emptyHeader = selectorWidget,
    promptHeader = headerActionWidget,
    initialItems = initialItems,
    initialPick = initialValue,
    errorReceiver = errorHandler,
    scopeProvider = errorMessage,
)

/** An option with no icon: the type's label is its title. */
private fun OptionListItem(value: IdentifiablePlaceholder, description: RichText?, label: RichText, tag: String) =
    OptionListItem(value, description, label, testTag = tag)

/**
 * Maps this form's argument names onto the library's: the notifier becomes scopeProvider and the
 * bridge becomes pickerBridge.
 */
private fun ValuePickerValidator(errorMessage: RichText, dispatchers: ChangeNotifier, picker: PickerBridge) =
    ValuePickerValidator(scopeProvider = dispatchers, pickerBridge = picker, errorMessage = errorMessage)

/** A defaulted input. Its model requests no focus of its own, so autoFocus = false is what it does. */
private fun TextInputFactory.createDefaulted(
    hint: RichText,
    initialValue: RichText,
    autoFocus: Boolean,
    testTag: String?,
) = createDefaulted(hint = hint, initialValue = initialValue, testTag = testTag)

/**
 * allowCaps defaults to false, so the digit-only formatters do not uppercase. length is passed as
 * maxLength.
 */
private fun TextLengthFormatter(length: Int, allowedCharacters: Regex, allowCaps: Boolean = false) =
    TextLengthFormatter(maxLength = length, allowedChars = allowedCharacters, uppercase = allowCaps)

/** The picked type: the picker holds only NationalIdentifierType items, and only a null pick is invalid. */
@Suppress("UNCHECKED_CAST")
private suspend fun FormValidator.validate(validator: ValuePickerValidator) =
    validate(submittable = validator) as ValidationResult<NationalIdentifierType>

/**
 * Passes the field as the submittable and returns the validator's result with no cast.
 */
private suspend fun FormValidator.validate(validator: FormFieldValidator) = validate(submittable = validator)
