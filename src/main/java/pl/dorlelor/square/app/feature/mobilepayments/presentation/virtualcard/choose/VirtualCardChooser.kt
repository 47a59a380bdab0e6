/*
 * Builds the virtual card choice form: a product picker, a single agreement checkbox and a
 * validator for that checkbox. The card type selects one of two picker wirings that share one
 * shape. Each has a picker widget that pushes selections into a one-slot flow, placeholders and
 * rows bound to shared error and enabled cells, and an error registry that routes errors back to
 * the widget, all passed to a PickerBridge with the products and the scope provider. The private
 * helpers at the end only map these argument names onto the widget, bridge and validation
 * constructors.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.choose

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.amount.OptionalCentsMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ItemSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.OneOfCheckboxesSelectedValidation
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.agreement.domain.Agreement
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.mobilepayments.CardType
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.dropdown.ImagePicker
import pl.dorlelor.square.app.widget.lists.dropdown.TextPicker
import pl.dorlelor.square.app.widget.lists.option.OptionItemWithImage
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors

class VirtualCardChooser(
    scopeProvider: ChangeNotifier,
    products: List<BaseProduct>,
    val virtualCardPickerType: CardType,
    agreements: AgreementList
) {
    /**
     * Only the first agreement is used and any others are ignored; an empty list makes first()
     * throw NoSuchElementException during construction.
     */
    val agreement: Agreement = agreements.items.first()

    /**
     * Used as an expression, this when has to cover every CardType value, so a new card type needs
     * its own branch. Both branches return a PickerBridge and differ only in translation keys and
     * in how rows and the collapsed picker look.
     */
    val picker = when (virtualCardPickerType) {
        CardType.DEBIT_CARD -> {
            val name = Translations.MobilePaymentsTranslations.virtualCard().debitCard().productPicker()
            // With no replay, an extra buffer of one and DROP_OLDEST, tryEmit never fails or
            // suspends. A newer selection replaces one not yet collected, and a collector that
            // subscribes late does not get earlier selections.
            val selectionFlow = MutableSharedFlow<BaseProduct>(0, 1, BufferOverflow.DROP_OLDEST)
            // Created from null and true. The widget, both placeholders and every collapsed picker
            // share these two cells, so all of them show the same error and enabled state.
            val errorState = FlowFactory.createReadOnlyValue(null)
            val enabledState = FlowFactory.createReadOnlyValue(true)
            // onSelect casts the chosen item to BaseProduct, so any other item type throws
            // ClassCastException instead of reaching the flow.
            val widget = PickerWidget(
                bindEnabled = enabledState,
                label = name.withSuffix("picker"),
                error = errorState,
                type = "none",
                onSelect = { selectionFlow.tryEmit(it as BaseProduct) }
            )
            // Errors given to this registry go to the widget through ItemSubmitter, which makes
            // the widget the picker's error target.
            val errorRegistry = ErrorFocusHandler.ErrorRegistry(submitter = ItemSubmitter(view = widget))
            // Has no icon and no caption, only the picker's base name as its id. The same kind of
            // view is built again below, and the two are passed to the bridge in the order
            // dropdown placeholder, then placeholder.
            val placeholder = IconPicker(
                icon = null,
                name = null,
                id = name.name
            ).apply {
                bindValidation(errorState)
                bindEnable(enabledState)
            }
            val dropdownPlaceholder = IconPicker(
                icon = null,
                name = null,
                id = name.name
            ).apply {
                bindValidation(errorState)
                bindEnable(enabledState)
            }
            // The receiver that PickerBridge gets, so errors it reports reach the registry above
            // and then the widget.
            val errorReceiver = CallbackErrorReceiver(errorRegistry = errorRegistry)
            // Positional order matters: the widget, the selection flow, the option row factory,
            // the collapsed picker factory, the two placeholders, the products, null, the error
            // receiver and the scope provider. Both factories get the item and its index, and
            // withIndex(index) gives the option row and the collapsed picker of one product the
            // same id.
            PickerBridge(
                widget,
                selectionFlow,
                { t, index ->
                    val itemName = name.withIndex(index)
                    // The cast assumes the bridge only hands back items from products; anything
                    // else throws ClassCastException.
                    val product = t as BaseProduct
                    // Shows the product label as the title, its available funds through
                    // MoneyOptionsMapper as the second title and its formatted account number
                    // underneath. The product itself is the option's data.
                    OptionListItem(
                        data = product,
                        icon = null,
                        name = TextNodeFactory.toTextNode(product.displayLabel),
                        value = MoneyOptionsMapper.toLabel(product.availableFunds),
                        description = TextNodeFactory.toTextNode(AccountNumberFormatter.formatNumber(product.accountNumber)),
                        id = itemName.name
                    )
                },
                { t, index ->
                    val itemName = name.withIndex(index)
                    val product = t as BaseProduct
                    // Repeats the option row's three texts for the selected product. It also binds
                    // to the shared error and enabled cells, so a picker error shows on the
                    // collapsed view too.
                    TextPicker(
                        data = null,
                        name = TextNodeFactory.toTextNode(product.displayLabel),
                        value = MoneyOptionsMapper.toLabel(product.availableFunds),
                        description = TextNodeFactory.toTextNode(AccountNumberFormatter.formatNumber(product.accountNumber)),
                        id = itemName.name
                    ).apply {
                        bindValidation(errorState)
                        bindEnable(enabledState)
                    }
                },
                dropdownPlaceholder,
                placeholder,
                products,
                null,
                errorReceiver,
                scopeProvider
            )
        }

        // Same wiring as the debit branch, under credit card translation keys. Its rows show a
        // card icon and a funds line formatted by OptionalCentsMapper, with no account number.
        CardType.CREDIT_CARD -> {
            val name = Translations.MobilePaymentsTranslations.virtualCard().creditCard().productPicker()
            val selectionFlow = MutableSharedFlow<BaseProduct>(0, 1, BufferOverflow.DROP_OLDEST)
            val errorState = FlowFactory.createReadOnlyValue(null)
            val enabledState = FlowFactory.createReadOnlyValue(true)
            val widget = PickerWidget(
                bindEnabled = enabledState,
                label = name.withSuffix("picker"),
                error = errorState,
                type = "none",
                onSelect = { selectionFlow.tryEmit(it as BaseProduct) }
            )
            val errorRegistry = ErrorFocusHandler.ErrorRegistry(submitter = ItemSubmitter(view = widget))
            val placeholder = IconPicker(
                icon = null,
                name = null,
                id = name.name
            ).apply {
                bindValidation(errorState)
                bindEnable(enabledState)
            }
            val dropdownPlaceholder = IconPicker(
                icon = null,
                name = null,
                id = name.name
            ).apply {
                bindValidation(errorState)
                bindEnable(enabledState)
            }
            val errorReceiver = CallbackErrorReceiver(errorRegistry = errorRegistry)
            PickerBridge(
                widget,
                selectionFlow,
                { t, index ->
                    val itemName = name.withIndex(index)
                    val product = t as BaseProduct
                    // The funds text comes from the debitCard translation group even in this
                    // branch. There is no second title; stateDescription and onClickCallback are
                    // null.
                    OptionItemWithImage(
                        data = product,
                        icon = ImageSource.IconImage(Icon.FeatureIcon.ICONCARD),
                        name = TextNodeFactory.toTextNode(product.displayLabel),
                        description = Translations.MobilePaymentsTranslations.virtualCard().debitCard()
                            .availableFunds(OptionalCentsMapper.toLabel(product.availableFunds)),
                        stateDescription = null,
                        onClickCallback = null,
                        id = itemName.name
                    )
                },
                { t, index ->
                    val itemName = name.withIndex(index)
                    val product = t as BaseProduct
                    // Carries the same icon, title and funds description as the option row, with
                    // the shared bindings added.
                    ImagePicker(
                        image = ImageSource.IconImage(Icon.FeatureIcon.ICONCARD),
                        name = TextNodeFactory.toTextNode(product.displayLabel),
                        description = Translations.MobilePaymentsTranslations.virtualCard().debitCard()
                            .availableFunds(OptionalCentsMapper.toLabel(product.availableFunds)),
                        id = itemName.name,
                    ).apply {
                        bindValidation(errorState)
                        bindEnable(enabledState)
                    }
                },
                dropdownPlaceholder,
                placeholder,
                products,
                null,
                errorReceiver,
                scopeProvider
            )
        }
    }

    /**
     * Bridges the one agreement checkbox. It starts unchecked, and each toggle emits the agreement
     * into toggleFlow.
     */
    val form = run {
        // Same one-slot, drop-oldest flow as the pickers, so emitting from the toggle's click
        // never suspends.
        val toggleFlow = MutableSharedFlow<Agreement>(0, 1, BufferOverflow.DROP_OLDEST)
        CheckboxBridge(
            data = agreement,
            valueFlow = toggleFlow,
            initialValue = false,
            views = { item ->
                ToggleItem(
                    value = false,
                    onChange = { toggleFlow.tryEmit(item) },
                    label = Translations.MobilePaymentsTranslations.virtualCard().agreement().checkboxLabel()
                )
            },
            messenger = scopeProvider
        )
    }

    /**
     * Given a list holding only the agreement bridge, so "one of" here means that single checkbox
     * must be checked. ChooseCoordinator casts this validator's valid value to List<Agreement>.
     */
    val validator = OneOfCheckboxesSelectedValidation(
        data = listOf(form),
        errorMessage = Translations.MobilePaymentsTranslations.virtualCard().agreement().requiredError(),
        vibrationTrigger = scopeProvider
    )
}

// The pickers' rows, error wiring and the agreement toggle under the argument names this chooser passes.
/** A registry whose first error goes to [submitter] (the picker's error target). */
private fun ErrorFocusHandler.Companion.ErrorRegistry(submitter: (RichText?) -> Unit) =
    ErrorFocusHandler.ErrorRegistry(updateError = submitter)

/**
 * Passed where ErrorRegistry expects a function from RichText? to Unit, so the submitter it builds
 * has to be such a function.
 */
private fun ItemSubmitter(view: PickerWidget) = ItemSubmitter(uiModel = view)

/**
 * Uses the registry itself as the callback that receives the picker's errors.
 */
private fun CallbackErrorReceiver(errorRegistry: ErrorFocusHandler.ErrorRegistry) = CallbackErrorReceiver(callback = errorRegistry)

/** The picker's error cell and enabled cell. */
private fun ListWithErrors.bindValidation(error: StateHolder<*>) = bindError(error)

private fun ListWithErrors.bindEnable(isEnabled: StateHolder<*>) = bindEnabled(isEnabled)

/** The empty picker: [name] as its caption, [id] its test tag. */
private fun IconPicker(icon: ClickableMessageModel?, name: RichText?, id: String) =
    IconPicker(caption = name, icon = icon, testTag = id)

/** An option row for [data]: [name] its title, [value] its second title, [description] under them; no label. */
@Suppress("UNUSED_PARAMETER")
private fun OptionListItem(data: IdentifiablePlaceholder, icon: Nothing?, name: RichText, value: RichText?, description: RichText?, id: String) =
    OptionListItem(optionId = data, label = null, title = name, title2 = value, description2 = description, testTag = id)

/** The collapsed picker of a row: the same title, second title (its subtitle) and description. */
@Suppress("UNUSED_PARAMETER")
private fun TextPicker(data: Nothing?, name: RichText, value: RichText?, description: RichText?, id: String) =
    TextPicker(title = name, subtitle = value, description = description, testTag = id)

/** An option row with an image for [data]: [name] its title, [description] under it; [stateDescription] has no slot and is only ever null. */
@Suppress("UNUSED_PARAMETER")
private fun OptionItemWithImage(
    data: IdentifiablePlaceholder,
    icon: ImageSource,
    name: RichText,
    description: RichText?,
    stateDescription: Nothing?,
    onClickCallback: ClickableMessageModel?,
    id: String,
) = OptionItemWithImage(placeholder = data, image = icon, title = name, description2 = description, action = onClickCallback, testTag = id)

/**
 * Unlike the text picker helper, this one does no binding; the caller applies the error and
 * enabled cells with apply.
 */
private fun ImagePicker(image: ImageSource, name: RichText, description: RichText?, id: String) =
    ImagePicker(imageResource = image, title = name, description = description, testTag = id)

/** The agreement toggle: [value] its checked state, [onChange] its click, [label] its text. */
private fun ToggleItem(value: Boolean, onChange: () -> Unit, label: RichText) = ToggleItem(isChecked = value, toggle = onChange, text = label)

/** [vibrationTrigger] is the scope provider the validation runs in. */
private fun OneOfCheckboxesSelectedValidation(data: List<CheckboxBridge>, errorMessage: RichText, vibrationTrigger: ChangeNotifier) =
    OneOfCheckboxesSelectedValidation(bridges = data, errorMessage = errorMessage, scopeProvider = vibrationTrigger)
