package pl.dorlelor.square.app.feature.giftCards.buy.details

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ItemSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFocusTarget
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.SingleInputValidation
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.feature.giftCards.domain.GiftCardsVariantModel
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerPresenter
import pl.dorlelor.square.app.feature.payments.transfers.TransferErrorButtons
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ValidatedOptionField
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.dropdown.TextPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.selection.InteractiveCheckboxItem
import pl.dorlelor.square.lib.translations.Translations

class GiftCardsBuyDetailsViewModel(
    disabled: Boolean,
    scopeProvider: ChangeNotifier,
    private val mode: VariantsMode
) {
    /**
     * Derives the display mode from the raw variant list. Blocked variants are filtered out there.
     */
    constructor(
        disabled: Boolean,
        scopeProvider: ChangeNotifier,
        variants: List<GiftCardsVariantModel>
    ) : this(disabled, scopeProvider, VariantsMode.createMode(variants))

    val messageFlow = FlowFactory.createReadOnlyValue<RichText?>(null)
    val titleFlow = FlowFactory.createReadOnlyValue<RichText?>(null)
    val errorFlow = FlowFactory.createReadOnlyValue<SideEffectEvent?>(null)

    val variantPicker = PickerFactory.createPicker(
        provider = scopeProvider,
        hintLabel = Translations.TransferTranslations.form().productPicker().hint(),
        prefixLabel = Translations.TransferTranslations.form().productPicker().label(),
        tvId = Translations.TransferTranslations.form().productPicker().placeholder(),
        isEnabled = !disabled
    )

    val pickerState = ProductPickerPresenter(
        uiModel = variantPicker,
        buttons = TransferErrorButtons.create(Translations.GiftCardsTranslations.buy().details().accountsError()),
        scopeProvider = scopeProvider
    )

    private val variantItems = mode.variants.map { variant ->
        val consumerFlow = MutableSharedFlow<Any>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        CheckboxBridge(
            value = variant,
            consumerFlow = consumerFlow,
            isEnabled = true,
            viewFactory = { value ->
                InteractiveCheckboxItem(
                    textNode = formatMoney(value.money),
                    borderBehaviour = InteractiveCheckboxItem.BorderBehaviour.WRAP_CONTENT,
                    interactionState = when (disabled) {
                        true -> InteractiveCheckboxItem.InteractionState.DISABLED
                        false -> InteractiveCheckboxItem.InteractionState.INTERACTIVE
                    },
                    checked = FlowFactory.createReadOnlyCell(!disabled),
                    disabledTipClickAction = { consumerFlow.tryEmit(Placeholder.create()) }
                )
            },
            provider = scopeProvider
        )
    }

    val listAdapter = CheckboxGroupBridge(items = variantItems, scopeProvider = scopeProvider)

    /**
     * The "id_variant" tvId matches the dropdown widget's, so either mode exposes the same id.
     */
    private val selectionList = ValidatedOptionField(
        uiState = listAdapter.checkboxes,
        header = TwoFlagTextRow(
            textNode = Translations.GiftCardsTranslations.buy().details().variant(),
            itemSpacing = ListItemSpacing.presetTopDivided()
        ),
        tvId = "id_variant",
        fData = Translations.GiftCardsTranslations.buy().details().variant()
    )

    private fun formatMoney(money: Money): RichText {
        // Whole amounts drop the cents. For example, 50.00 has fraction digits "00" and shows
        // without cents, while 49.99 keeps them.
        val shouldShowCents = money.amount.fractionDigits() != "00"
        return MoneyOptionsMapper.format(money = money, showCents = shouldShowCents, currencyPrefix = true)
    }

    val dropdownPicker = run {
        val label = Translations.GiftCardsTranslations.buy().details().variant()
        val tag = Translations.GiftCardsTranslations.buy().details().variant()
        // One slot with DROP_OLDEST makes tryEmit never fail from the click callback. Only the
        // most recent selection is buffered.
        val selections = MutableSharedFlow<GiftCardsVariantModel>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        // One error state and one enabled state are shared by the widget and every view bound
        // below, so all of them show the same error and enablement.
        val errorState = FlowFactory.createReadOnlyValue<RichText?>(null)
        val enabledState = FlowFactory.createReadOnlyValue(!disabled)
        val pickerWidget = PickerWidget(
            enabled = enabledState,
            tag = tag.withChild("picker"),
            error = errorState,
            tvId = "id_variant",
            onItemSelected = { item -> selections.tryEmit(item as GiftCardsVariantModel) }
        )
        // Lets form validation move focus to this picker when it reports an error.
        val focusTarget = ErrorFocusHandler.Target(PickerFocusTarget(pickerWidget))
        val emptyView = IconPicker(title = label, icon = null, tvId = tag.name).also {
            it.bindError(errorState)
            it.bindEnabled(enabledState)
        }
        val selectedView = IconPicker(title = label, icon = null, tvId = tag.name).also {
            it.bindError(errorState)
            it.bindEnabled(enabledState)
        }
        // Every item comes from mode.variants, so the casts to GiftCardsVariantModel in the
        // factories hold.
        PickerBridge(
            uiState = pickerWidget,
            selections = selections,
            optionViewFactory = { item, index ->
                val identifiable = tag.withIndex(index)
                val model = item as GiftCardsVariantModel
                val name = model.name
                if (name != null) {
                    // Named variant: the name goes first and the formatted amount second.
                    OptionListItem(
                        item = model,
                        icon = null,
                        firstNode = TextNodeFactory.createPlainText(name),
                        secondNode = formatMoney(model.money),
                        tvId = identifiable.name
                    )
                } else {
                    // Unnamed variant: the amount becomes the only text.
                    OptionListItem(
                        item = model,
                        icon = null,
                        firstNode = formatMoney(model.money),
                        secondNode = null,
                        tvId = identifiable.name
                    )
                }
            },
            pickerViewFactory = { item, index ->
                tag.withIndex(index)
                val model = item as GiftCardsVariantModel
                TextPicker(
                    header = Translations.GiftCardsTranslations.buy().details().variantHeader(),
                    firstNode = model.name?.let { TextNodeFactory.createPlainText(it) },
                    secondNode = formatMoney(model.money),
                ).also {
                    // Picker views are bound to the same shared states as the empty and selected
                    // views.
                    it.bindError(errorState)
                    it.bindEnabled(enabledState)
                }
            },
            selectedView = selectedView,
            emptyView = emptyView,
            itemsFlow = mode.variants,
            errorCallback = null,
            provider = scopeProvider,
            field = ItemSubmitter(focusTarget)
        )
    }

    /**
     * Reports through selectionList's errorReceiver, so the required-variant error appears under
     * the checkbox list header.
     */
    private val optionsList = SingleInputValidation(
        uiState = listAdapter,
        errorReceiver = selectionList.errorReceiver,
        errorText = Translations.GiftCardsTranslations.buy().details().variantRequired(),
        provider = scopeProvider
    )

    /**
     * Fails with the required-variant text when no dropdown item has been selected.
     */
    private val validator = ValuePickerValidator(
        provider = scopeProvider,
        input = dropdownPicker,
        emptyErrorText = Translations.GiftCardsTranslations.buy().details().variantRequired()
    )

    /**
     * Both widgets are always built, but only the one matching the mode is shown. submit must
     * validate that same one.
     */
    val inputItem: StateProvider = when (mode) {
        is VariantsMode.Dropdown -> dropdownPicker.listItem
        is VariantsMode.Radio -> selectionList
    }

    /** The variants input the card overview shows: the dropdown or the checkbox list, by mode (inputItem). */
    val variants: StateProvider get() = inputItem

    /**
     * The card description's row and its read-more button: the section factory writes their collapsed values when it
     * builds the step, GiftCardsBuyBinder rewrites them on a read-more toggle or another variant.
     */
    val descriptionRow: StateHolder<SecondaryTextRow> = FlowFactory.createEmptyHolder()
    val descriptionButton: StateHolder<Button?> = FlowFactory.createReadOnlyValue(null)

    /** The paying account's picker, under the name the account section and the step's binders read it by. */
    val productPickerState: PickerBridge get() = variantPicker

    /**
     * The holder shown under the account picker: OfferFlowBinder writes the account offers into it (the create-account
     * button when the user has no account to pay from), the account section shows it under the picker.
     */
    val error: StateHolder<Any?> = FlowFactory.createReadOnlyValue(null)

    /**
     * Validates only the input for the current mode. The other widget stays untouched and can
     * never block submission.
     */
    suspend fun submit(form: FormValidator): Any {
        return when (mode) {
            is VariantsMode.Dropdown -> {
                form.validate(validator)
            }

            is VariantsMode.Radio ->
                form.validate(optionsList)
        }
    }

    /**
     * Both modes carry only the already filtered active variants.
     */
    sealed class VariantsMode(private val items: List<GiftCardsVariantModel>) {
        abstract val variants: List<GiftCardsVariantModel>

        companion object {
            // Named variants or more than five variants are shown as a dropdown, otherwise as radio buttons.
            fun createMode(variants: List<GiftCardsVariantModel>): VariantsMode {
                // Only ACTIVE variants are offered in either mode. The list may end up empty.
                val unblockedVariants = variants.filter { it.status == GiftCardsVariantModel.VariantStatus.ACTIVE }
                return when {
                    // One named active variant is enough to force the dropdown, because only the
                    // dropdown rows can show a name.
                    unblockedVariants.any { it.name.isNullOrBlank().not() } -> Dropdown(unblockedVariants)
                    unblockedVariants.size <= 5 -> Radio(unblockedVariants)
                    else -> Dropdown(unblockedVariants)
                }
            }
        }

        data class Dropdown(override val variants: List<GiftCardsVariantModel>) : VariantsMode(variants)
        data class Radio(override val variants: List<GiftCardsVariantModel>) : VariantsMode(variants)
    }

    /**
     * The details step's form as the view model builds it: an existing cardholder gets the pickers disabled (as the
     * section factory shows such a holder the infotip and no confirm button), the card's variants give the mode.
     */
    companion object {
        operator fun invoke(
            isExistingCardholder: Boolean,
            scopeProvider: ChangeNotifier,
            cardVariants: List<GiftCardsVariantModel>,
        ) = GiftCardsBuyDetailsViewModel(disabled = isExistingCardholder, scopeProvider = scopeProvider, variants = cardVariants)
    }
}

// The form's parts under the argument names this view model builds them with.

/**
 * The paying account's picker: the transfer form's product picker texts, its label as the caption, its placeholder as
 * the prompt (and the test tag) and its hint as the text shown while no account can be picked, as the highways
 * activation form lays out the same picker (label, prompt, empty-list text).
 */
private fun PickerFactory.createPicker(
    provider: ChangeNotifier,
    hintLabel: RichText,
    prefixLabel: RichText,
    tvId: RichText,
    isEnabled: Boolean,
) = pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker(
    scopeProvider = provider,
    caption = prefixLabel,
    parentTestTag = tvId,
    tooltipText = hintLabel,
    tooltipAuxText = tvId,
    enabled = isEnabled,
)

/**
 * A variant's box. The cell this view model passes as [checked] holds `!disabled`, whether the box can be used (the
 * interaction state says the same), so it is the box's enabled state; a click goes to the bridge, which flips the box.
 */
private fun InteractiveCheckboxItem(
    textNode: RichText,
    borderBehaviour: InteractiveCheckboxItem.BorderBehaviour,
    interactionState: InteractiveCheckboxItem.InteractionState,
    checked: pl.dorlelor.square.app.common.domain.StateHolder<Boolean>,
    disabledTipClickAction: () -> Unit,
) = InteractiveCheckboxItem(
    text = textNode,
    borderBehaviour = borderBehaviour,
    state = interactionState,
    isEnabled = checked,
    toggle = disabledTipClickAction,
)

/** A box's value, as the box view reads it: each box's value is one of the mode's variants. */
private val Any.money: Money get() = (this as GiftCardsVariantModel).money

private fun CheckboxGroupBridge(items: List<CheckboxBridge>, scopeProvider: ChangeNotifier) =
    CheckboxGroupBridge(checkboxBridges = items, scopeProvider = scopeProvider)

/** The radio list: the boxes, the header above them, the field's API name and its test tag. */
private fun ValidatedOptionField(
    uiState: List<Any>,
    header: StateProvider,
    tvId: String,
    fData: pl.dorlelor.square.app.common.domain.Tag,
) = ValidatedOptionField(options = uiState, nested = header, apiFieldName = tvId, testTag = fData)

/** The list's error cell: the required-variant message is written there, under the list's header. */
private val ValidatedOptionField.errorReceiver get() = errorMessage

private fun TwoFlagTextRow(textNode: RichText, itemSpacing: ListItemSpacing) =
    TwoFlagTextRow(description = textNode, spacing = itemSpacing)

/** The amount's digits after the point ("00" for a whole amount). */
private fun pl.dorlelor.square.app.common.domain.Amount.fractionDigits() = fractionPart

/** The registry that writes the picker's first error to its widget. */
private fun ErrorFocusHandler.Companion.Target(target: (RichText?) -> Unit) = ErrorFocusHandler.ErrorRegistry(target)

/** The handler the picker reports its errors to, forwarding them to the registry. */
private fun ItemSubmitter(registry: ErrorFocusHandler.ErrorRegistry) =
    pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver(registry)

/** A dropdown view: [title] is its caption, [tvId] its test tag. */
private fun IconPicker(title: RichText, icon: pl.dorlelor.square.app.widget.ClickableMessageModel?, tvId: String) =
    IconPicker(caption = title, title = null, icon = icon, testTag = tvId)

/** A variant's row: the first text (the name, or the amount alone) and the second (the amount). */
private fun OptionListItem(
    item: pl.dorlelor.square.app.widget.IdentifiablePlaceholder,
    icon: RichText?,
    firstNode: RichText,
    secondNode: RichText?,
    tvId: String,
) = OptionListItem(optionId = item, label = icon, title = firstNode, caption = secondNode, testTag = tvId)

/** The picked variant's view: the header, then the name and the amount. */
private fun TextPicker(header: RichText, firstNode: RichText?, secondNode: RichText) =
    TextPicker(caption = header, title = firstNode, subtitle = secondNode)

/**
 * The dropdown's bridge: [emptyView] is shown while there is nothing to pick, [selectedView] while nothing is picked
 * yet; no variant starts picked.
 */
@Suppress("UNUSED_PARAMETER")
private fun PickerBridge(
    uiState: PickerWidget,
    selections: kotlinx.coroutines.flow.Flow<pl.dorlelor.square.app.widget.IdentifiablePlaceholder?>,
    optionViewFactory: (pl.dorlelor.square.app.widget.IdentifiablePlaceholder, Int) -> pl.dorlelor.square.app.widget.lists.base.ListWithPlaceholder,
    pickerViewFactory: (pl.dorlelor.square.app.widget.IdentifiablePlaceholder, Int) -> pl.dorlelor.square.app.widget.lists.base.ListWithErrors,
    selectedView: pl.dorlelor.square.app.widget.lists.base.ListWithErrors,
    emptyView: pl.dorlelor.square.app.widget.lists.base.ListWithErrors,
    itemsFlow: List<pl.dorlelor.square.app.widget.IdentifiablePlaceholder?>,
    errorCallback: Nothing?,
    provider: ChangeNotifier,
    field: ErrorFocusHandler,
) = PickerBridge(uiState, selections, optionViewFactory, pickerViewFactory, emptyView, selectedView, itemsFlow, null, field, provider)

/** The dropdown as the form lists it: its widget. */
private val PickerBridge.listItem get() = uiModel

/** The radio list's check: the boxes, the cell the required message goes to, the message and the notifier. */
private fun SingleInputValidation(
    uiState: CheckboxGroupBridge,
    errorReceiver: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    errorText: RichText,
    provider: ChangeNotifier,
) = SingleInputValidation(bridge = uiState, domainHandler = errorReceiver, noneSelectedErrorMessage = errorText, scopeProvider = provider)
