/*
 * Builds the state of a ticket purchase form from a PrepareTicketPurchase. It turns each purchase
 * parameter into a field item, and it also sets up a numeric header input, three checkbox bridges,
 * an agreement validation, an optional countdown and the action button state. buildItem maps each
 * parameter type to a date, text, select or fixed-value item, or to nothing. The results are kept
 * in itemsByParameter, keyed by the parameter. Property initialisers run in declaration order
 * during construction, so every item is built once, when the form is created, using the
 * constructor's lifecycle and dateTimeProvider and the companion patterns. Most bridges and
 * validators are bound to lifecycle.onStack; only the select validation uses onVisible.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.mapper.time.DurationMapper
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DatePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ValuePickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.DateRangeValidation
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.OneOfCheckboxesSelectedValidation
import pl.dorlelor.square.app.common.repository.timer.TimerRepository
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.formatter.TextStyleProvider
import pl.dorlelor.square.app.common.util.minusDays
import pl.dorlelor.square.app.common.util.regex.CharSet
import pl.dorlelor.square.app.common.util.regex.Trait
import pl.dorlelor.square.app.common.util.regex.asPattern
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.common.util.validation.base.DefaultTextValidator
import pl.dorlelor.square.app.feature.common.presentation.Choice as InputFilter
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.tickets.PrepareTicketPurchase
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseIntent
import pl.dorlelor.square.app.test.TicketsPurchaseKeys
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.selection.SelectionItem
import pl.dorlelor.square.lib.translations.errors.GeneralErrorTranslations
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds the form for one purchase, and ticketNumber feeds only the header formatter. Items are
 * built once at construction, so a different PrepareTicketPurchase needs a new instance.
 */
class TicketPurchaseForm(
    private val lifecycle: Lifecycle,
    private val ticketNumber: Int,
    private val dateTimeProvider: DateTimeProvider,
    private val preparePurchase: PrepareTicketPurchase,
    private val timerRepository: TimerRepository,
) {

    /**
     * The kinds of entry a parameter can become: DateItem, ValidatedItem and SelectItem carry
     * validation objects, while TextValueItem only holds a fixed string with no input.
     */
    sealed class FieldItem {

        class DateItem(val validation: DateRangeValidation) : FieldItem()

        /**
         * Used for NUMBER_HIDE parameters; the value may be an empty string when no dropdown entry
         * exists.
         */
        class TextValueItem(val value: String) : FieldItem()

        class ValidatedItem(val validation: FormFieldValidator) : FieldItem()

        class SelectItem(
            val bridge: ValuePickerBridge,
            val validation: ValuePickerValidator,
        ) : FieldItem()
    }

    /**
     * Null when the purchase has no input time (INPUT_TIME), so no countdown is shown.
     */
    val timer = preparePurchase.additionalFunctionalities.inputTime?.let {
        // The test tag is the timer text translation, and each duration is formatted through
        // DurationMapper before being placed into the timer description text.
        PurchaseCountdown(
            testTag = Translations.TicketsTranslations.purchase.timerText,

            descriptionMapper = { duration ->
                Translations.TicketsTranslations.purchase
                    .getTimerDescriptionText(
                        with(DurationMapper) { duration.formatDuration() }
                    )
                    .text
            }
        )
    }


    /**
     * A parameter maps to null for the UNKNOWN and CODE types and for a SELECT without a dropdown
     * list, so a present key does not mean a field exists. The index from withIndex is the
     * parameter's position and gives text fields their test key. Equal parameters collapse in
     * toMap, with the last one winning. A null parameter list gives an empty map.
     */
    val itemsByParameter = preparePurchase.parameters?.withIndex()?.map { (i, item) ->

        item to buildItem(item, i)
    }?.toMap() ?: emptyMap()


    /**
     * Step counter starting at 1; nothing in this class changes it.
     */
    val step = FlowFactory.stateHolderOf(1)

    /**
     * Numeric header input with text and placeholder both "1", styled by TextStyleProvider with
     * this form's ticketNumber.
     */
    val headerField = FormBridge(
        field = TextInputFactory.createDefaulted(
            text = TextNodeFactory.createPlainText("1"),
            inputType = InputFilter.Numeric,
        ),
        formatter = TextStyleProvider(
            ticketNumber
        ),
        placeholder = TextNodeFactory.createPlainText("1"),
    )

    /**
     * Chosen once at construction. autoUse false gives the plain purchase text, while true or null
     * gives the purchase-and-validate text. If there is a CODE parameter the action is
     * DismissIntent in either case; otherwise it is ConfirmIntent for false and BackIntent for
     * true or null. For example, autoUse null with no code parameter gives purchaseAndValidateText
     * with BackIntent.
     */
    val actionState = FlowFactory.stateHolderOf(
        if (preparePurchase.autoUse == false)
            TextAction(
                text = Translations
                    .TicketsTranslations
                    .purchase
                    .purchaseButton
                    .purchaseText,
                action = if (preparePurchase.hasCodeParameter())
                    PurchaseIntent.DismissIntent
                else
                    PurchaseIntent.ConfirmIntent
            )
        else
            TextAction(
                text = Translations
                    .TicketsTranslations
                    .purchase
                    .purchaseButton
                    .purchaseAndValidateText,
                action = if (preparePurchase.hasCodeParameter())
                    PurchaseIntent.DismissIntent
                else
                    PurchaseIntent.BackIntent
            )

    )

    /**
     * Picker over the parameter's dropdown list, with the parameter's label as its value and each
     * entry labelled by its value, tagged with a PurchaseTicketIntent for this parameter. The !!
     * throws on a null list, and buildItem calls this only after checking that the list is
     * non-null.
     */
    fun buildDropdown(
        param: PrepareTicketPurchase.TicketPurchaseParameter,
    ) = ValuePickerBridge(
        value = TextNodeFactory.createPlainText(param.label),
        items = param.dropdownList!!,
        itemLabel = { TextNodeFactory.createPlainText(it.value) },
        scope = lifecycle.onStack,
        tag = PurchaseIntent.PurchaseTicketIntent(ticketParameter = param),
    )


    /**
     * With no replay, one buffer slot and DROP_OLDEST, tryEmit from a tap always succeeds, and
     * only the latest pending toggle is kept if the collector lags. This checkbox starts checked
     * (both initialValue and the item's value are true), shows the auto-validate text and re-emits
     * the placeholder it was built with.
     */
    val dateBridge = MutableSharedFlow<Placeholder>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    ).let { itemsChanges ->
        CheckboxBridge(
            baseState = Placeholder.empty(),
            itemsChanges = itemsChanges,
            makeItem = {
                ToggleItem(
                    value = true,
                    action = {
                        itemsChanges.tryEmit(it)
                    },
                    text = Translations.TicketsTranslations.purchase.autoValidateTicketText,
                )
            },
            initialValue = true,
            scope = lifecycle.onStack
        )
    }

    private fun buildDateField(
        param: PrepareTicketPurchase.TicketPurchaseParameter,
    ): DateRangeValidation {

        // Read once so that the initial, minimum and maximum dates all share the same base day.
        val currentDate = dateTimeProvider.getDate()

        // minLength counts days on from today (DateUtils' minusDays adds). For example, 3 gives an
        // initial date three days ahead. Zero or a negative value keeps today, while minimumDate
        // below still uses the raw value.
        val initialDate = param.minLength?.let {

            if (it > 0)
                currentDate.minusDays(it)
            else
                currentDate

        } ?: currentDate

        // minDate and maxDate stay null when the matching length is null, which leaves that end of
        // the range open; the id ties the picker to this parameter.
        return DateRangeValidation(
            bridge = DatePickerBridge(
                initialDate = DatePickerModel.Selection.SingleSelection(
                    date = initialDate
                ),
                "none",
                caption = TextNodeFactory.createPlainText(param.label),
                id = PurchaseIntent.PurchaseTicketIntent(
                    ticketParameter = param,
                )
            ),
            minDate = param.minLength?.run { currentDate.minusDays(this) },
            maxDate = param.maxLength?.run { currentDate.minusDays(this) },
            scopeProvider = lifecycle.onStack
        )
    }


    /**
     * Purchase agreement checkbox. It starts unchecked, because the item's value defaults to false
     * and no initialValue is passed, and it is the bridge that formValidation checks.
     */
    val timeBridge = MutableSharedFlow<Placeholder>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    ).let { itemsChanges ->
        CheckboxBridge(
            baseState = Placeholder.empty(),
            itemsChanges = itemsChanges,
            makeItem = {
                ToggleItem(
                    text = Translations.TicketsTranslations.purchase.purchaseAgreement.checkboxText,
                    action = {
                        itemsChanges.tryEmit(Placeholder.empty)
                    },
                )
            },
            scope = lifecycle.onStack
        )
    }

    /**
     * Add-to-favourites checkbox; its item is drawn checked, but unlike dateBridge it passes no
     * initialValue.
     */
    val durationBridge = MutableSharedFlow<Placeholder>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    ).let { itemsChanges ->
        CheckboxBridge(
            baseState = Placeholder.empty(),
            itemsChanges = itemsChanges,
            makeItem = {
                ToggleItem(
                    value = true,
                    action = {
                        itemsChanges.tryEmit(Placeholder.empty)
                    },
                    text = Translations.TicketsTranslations.purchase.addToFavoritesCheckboxText,
                )
            },
            scope = lifecycle.onStack
        )
    }

    /**
     * Only timeBridge is listed, so the one-of rule applies to the agreement checkbox alone, and
     * its error text is the agreement validation message.
     */
    val formValidation = OneOfCheckboxesSelectedValidation(
        bridges = listOf(timeBridge),
        errorMessage = Translations.TicketsTranslations.purchase.purchaseAgreement.validationErrorText,
        scopeProvider = lifecycle.onStack
    )

    /**
     * Returns FieldItem? because some types yield no field. The when is used as an expression over
     * the enum, so it must stay exhaustive, and a new type entry fails compilation until it is
     * handled here.
     */
    private fun buildItem(
        item: PrepareTicketPurchase.TicketPurchaseParameter,
        i: Int,
    ) = when (item.type) {
        PrepareTicketPurchase.TicketPurchaseParameterType.DATE -> FieldItem.DateItem(buildDateField(item))

        PrepareTicketPurchase.TicketPurchaseParameterType.TEXT -> buildTextField(
            item,
            textPattern,
            InputFilter.Text,
            i
        ).toValidatedItem()

        PrepareTicketPurchase.TicketPurchaseParameterType.SELECT -> {

            // Without a dropdown list, a SELECT parameter gives null, just like UNKNOWN.
            item.dropdownList?.let {
                val bridge = buildDropdown(item)

                // Required-field check on the picker, bound to lifecycle.onVisible rather than
                // onStack like the other validators.
                val validation = ValuePickerValidator(
                    errorMessage = Translations
                        .ErrorsTranslations
                        .general
                        .fieldFillRequired(),
                    bridge = bridge,
                    scope = lifecycle.onVisible
                )

                FieldItem.SelectItem(
                    bridge = bridge,
                    validation = validation
                )
            }
        }

        // Allowed characters are the digits 0-9, enforced by TextLengthFormatter together with
        // maxLength.
        PrepareTicketPurchase.TicketPurchaseParameterType.NUMBER -> buildTextField(
            item,
            Regex("[0-9]"),
            InputFilter.Numeric,
            i
        ).toValidatedItem()

        PrepareTicketPurchase.TicketPurchaseParameterType.NUMBER_TEXT -> buildTextField(
            item,
            numberTextPattern,
            InputFilter.Text,
            i
        ).toValidatedItem()

        // Hidden number with no input: the value is the first dropdown entry's value, or an empty
        // string when the list is null or empty.
        PrepareTicketPurchase.TicketPurchaseParameterType.NUMBER_HIDE -> item.dropdownList?.firstOrNull()?.value.let {
            FieldItem.TextValueItem(
                it ?: ""
            )
        }

        // UNKNOWN produces no field.
        PrepareTicketPurchase.TicketPurchaseParameterType.UNKNOWN -> null

        // CODE produces no field here; instead it changes the action chosen in actionState.
        PrepareTicketPurchase.TicketPurchaseParameterType.CODE -> null
    }

    private fun buildTextField(
        item: PrepareTicketPurchase.TicketPurchaseParameter,
        basePattern: Regex?,
        filter: InputFilter,
        i: Int,
    ): FormFieldValidator {

        // The label carries the test key for position i. The length bounds are minLength if given,
        // else 1 for a required field and 0 otherwise, and maxLength if given, else Int.MAX_VALUE.
        // For example, a required field with no lengths accepts 1 to Int.MAX_VALUE characters,
        // while minLength 3 and maxLength 10 accept 3 to 10 regardless of required. The same
        // maxLength also caps typing in the formatter.
        return FormFieldValidator(
            field = FormBridge(
                field = TextInputFactory.createDefaulted(
                    label = TextNodeFactory.createPlainText(item.label, TicketsPurchaseKeys.INSTANCE.parameterKey(i)),
                    inputType = filter,
                ),
                formatter = TextLengthFormatter(
                    maxLength = item.maxLength,
                    allowedChars = basePattern,
                )
            ),

            validation = DefaultTextValidator(
                item.minLength ?: if (item.required) 1 else 0,
                item.maxLength ?: Int.MAX_VALUE,
                Translations
                    .ErrorsTranslations
                    .general
                    .fieldCannotBeEmptyDefault,
            ),

            scope = lifecycle.onStack
        )
    }

    /**
     * Wraps a text validator as a ValidatedItem so that the TEXT, NUMBER and NUMBER_TEXT branches
     * of buildItem produce the same item kind.
     */
    private fun FormFieldValidator.toValidatedItem() = FieldItem.ValidatedItem(this)

    companion object {

        // Character class of whitespace, Polish letters and the given custom characters, with no
        // digits; used for TEXT parameters.
        private val textPattern = Regex.asPattern(
            Trait.CharacterClass(
                Trait.UnionSet(CharSet.Whitespace, CharSet.PolishLetters, CharSet.CustomCharSet("\\.-"))
            )
        )

        // Same as textPattern but with Polish alphanumerics in place of letters, so digits are
        // allowed; used for NUMBER_TEXT parameters.
        private val numberTextPattern = Regex.asPattern(
            Trait.CharacterClass(
                Trait.UnionSet(CharSet.Whitespace, CharSet.PolishAlphanumeric, CharSet.CustomCharSet("\\.-"))
            )
        )
    }
}

/** A checkbox over [baseState] whose toggles come through [itemsChanges], drawn as [makeItem] gives it. */
private fun CheckboxBridge(
    baseState: Placeholder,
    itemsChanges: MutableSharedFlow<Placeholder>,
    makeItem: (Placeholder) -> SelectionItem,
    initialValue: Boolean? = null,
    scope: ChangeNotifier,
) = CheckboxBridge(value = baseState, userToggle = itemsChanges, convert = makeItem, initialValue = initialValue, scope = scope)

/** A toggle row showing [text], checked when [value], whose tap runs [action]. */
private fun ToggleItem(value: Boolean = false, action: () -> Unit, text: RichText) =
    ToggleItem(isChecked = value, toggle = action, text = text)

/** "Pole nie może być puste" (errors.general.field_cannot_be_empty_default), the empty text field's error. */
private val GeneralErrorTranslations.fieldCannotBeEmptyDefault: RichText
    get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "field_cannot_be_empty_default"))
