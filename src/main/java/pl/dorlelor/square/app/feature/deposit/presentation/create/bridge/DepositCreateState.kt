package pl.dorlelor.square.app.feature.deposit.presentation.create.bridge

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.YesNo
import pl.dorlelor.square.app.common.domain.mutableValueOf
import pl.dorlelor.square.app.common.mapper.productDropdown
import pl.dorlelor.square.app.common.mapper.productRow
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ErrorFocusHandler
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.CallbackErrorReceiver
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.ItemSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge3
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createIntValuePicker
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.common.util.validation.IntRangeValidator
import pl.dorlelor.square.app.common.util.validation.OptionalTextValidator
import pl.dorlelor.square.app.common.util.validation.ValuePickerValidator
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.deposit.DepositOffer
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateForm
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateParams
import pl.dorlelor.square.app.feature.deposit.presentation.create.chain.AmountRangeValidator
import pl.dorlelor.square.app.feature.deposit.presentation.create.chain.DepositPeriodField
import pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency.form.InterestPaymentFrequencyFormModel
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposalDepositData
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.dropdown.IconPicker
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.lib.translations.Translations

/**
 * The deposit form's fields and their bridges, built from the offer and the form's opening parameters; the create
 * presenter wires its chains to them and validates them, the state factory builds the form's view state from them.
 * The member names are the ones those callers use.
 *
 * - The source of the money: [productPicker] over the offer's source products, plus the pay-later entry when the offer
 *   allows paying later ([sourceProducts]); for a break or an extension the money comes from [accountPicker] instead.
 * - The amount: [amountHeaderState], whose range [headerChain] follows the chosen period's variant.
 * - The period: [amountSelection], typed in days for slider offers, picked from the variants' periods otherwise.
 * - The custom name [headerState], the interest rate [backAccountWidget], the expected interest [interestPicker].
 * - The renewal choice [renewableRadioGroup] and the return account [returnProduct], shown while the deposit is not
 *   renewed; the agreements [depositChain]; the interest payout section [stateHolder].
 * - The infotips (currency, pay later, return currency, wrong accounts relation) as holders the chains write.
 *
 * [context] is the user's active context, which the offer's name already reflects; nothing here reads more of it.
 */
class DepositCreateState(
    initialParams: DepositCreateParams,
    skeleton: DepositOffer,
    lifecycle: Lifecycle,
    @Suppress("UNUSED_PARAMETER") context: Context,
) {
    private val texts = Translations.DepositTranslations.depositCreate
    private val scope: ChangeNotifier = lifecycle.onStack
    private val offer = skeleton.skeleton

    /** The main card's header: the deposit's product name. */
    val title: RichText = TextNodeFactory.createPlainText(initialParams.depositName)

    /** The product the form opens, as the summary names it. */
    val header = Header(initialParams.depositName)

    class Header(val productName: String)

    /** The deposit's own name, optional. */
    val headerState = FormFieldValidator(
        FormBridge(TextInputFactory.createDefaulted(label = texts.customName)),
        OptionalTextValidator(),
        scope,
    )

    // The source of the money

    /** The account the form opens with: the one the parameters name (a break or extension's money-in account). */
    private val preselectedAccount = initialParams.accountNumber ?: initialParams.moneyInOutAccount?.accountProduct?.accountNumber

    private val products = skeleton.sourceProducts.filterIsInstance<BaseProduct>()

    /** The source picker's entries: the products and, when the offer lets the deposit be paid later, that option. */
    val sourceProducts: List<Any> =
        skeleton.sourceProducts + listOfNotNull(PayLaterOption(accountName = texts.payLater.text).takeIf { offer.isPayLaterOption })

    val productPicker: PickerBridge = createSourcePicker(
        scope,
        texts.sourceAccount,
        sourceProducts.filterIsInstance<IdentifiablePlaceholder>(),
        products.firstOrNull { it.accountNumber == preselectedAccount },
    )

    val productList: FormSubmitter = ValuePickerValidator(scope, productPicker)

    val accountPicker: PickerBridge = createProductPicker(
        scopeProvider = scope,
        caption = texts.sourceAccount,
        parentTestTag = texts.sourceAccount,
        initialItems = products,
        initialValue = products.firstOrNull { it.accountNumber == preselectedAccount },
        tooltipAuxText = texts.selectAccount,
    )

    val accountList: FormSubmitter = ValuePickerValidator(scope, accountPicker)

    /** The error shown on the return picker when there is no account to return the money to. */
    val emptyReturnProductsError: RichText = texts.noAccountsAvailable

    // The amount and the period

    /** The amount's range and its errors, which the period chain sets from the chosen variant. */
    val headerChain = AmountRangeValidator()

    val amountHeaderState = FormFieldValidator(
        FormBridge(
            TextInputFactory.createDefaulted(
                label = texts.amountDeposit,
                value = initialParams.amount?.amount?.let { TextNodeFactory.createPlainText(it.toString()) },
                inputType = Choice.Numeric,
            ),
        ),
        headerChain,
        scope,
    )

    private val isSlider = offer.presentationType == OfferProposalDepositData.PresentationType.SLIDER

    private val periods = offer.variants.mapNotNull { it.period }.distinct().map { IntValue(it) }

    val amountSelection: BridgeType = if (isSlider) {
        BridgeType.TextInputBridgeType(
            FormBridge(
                TextInputFactory.createDefaulted(
                    label = texts.periodOfDepositInDays,
                    value = (initialParams.termMonths ?: offer.defaultPeriodValue)?.let { TextNodeFactory.createPlainText(it.toString()) },
                    inputType = Choice.Numeric,
                ),
            ),
        )
    } else {
        BridgeType.DropDownBridgeType(
            createIntValuePicker(
                scopeProvider = scope,
                parentTestTag = texts.periodOfDeposit,
                caption = texts.periodOfDeposit,
                initialItems = periods,
                initialValue = periods.firstOrNull { it.value == initialParams.termMonths },
                convert = { TextNodeFactory.createPlainText(it.value.toString()) },
            ),
        )
    }

    /** The period's check: chosen, and for a break or an extension taking the amount. */
    val chainState = DepositPeriodField(scope, initialParams.sourceType, skeleton, amountSelection, amountHeaderState)

    /**
     * The slider's typed days within the offer's bounds (slider offers only); the picked period of other offers is
     * checked as picked.
     */
    val amountState: FormSubmitter = when (val period = amountSelection) {
        is BridgeType.TextInputBridgeType -> {
            val min = offer.minPeriodValue ?: 0
            val max = offer.maxPeriodValue ?: Int.MAX_VALUE
            FormFieldValidator(
                period.textInputBridge,
                IntRangeValidator(
                    min,
                    max,
                    Translations.DepositTranslations.errors.periodValueToLow(min.toString()),
                    Translations.DepositTranslations.errors.periodValueToHigh(max.toString()),
                ),
                scope,
            )
        }

        is BridgeType.DropDownBridgeType -> ValuePickerValidator(scope, period.dropDownBridge)
    }

    /** The interest rate of the chosen variant, shown read-only. */
    val backAccountWidget: TextInputModel = TextInputFactory.createDefaulted(label = texts.percentage, isEnabled = false)

    /** The expected interest, which the chain presenter asks the bank for. */
    val interestPicker = FormBridge(TextInputFactory.createDefaulted(label = texts.interests, isEnabled = false, inputType = Choice.Amount))

    val footerWidget: FormBridge get() = interestPicker

    // The currency and pay-later infotips

    val currencyInfotip: StateHolder<BorderedTextItem?> = FlowFactory.createReadOnlyValue(null)

    /** The currency infotip's holder under the name the form factory reads it by. */
    val selectionHolder: StateHolder<BorderedTextItem?> get() = currencyInfotip

    /** The currency infotip: the chosen account is in another currency than the deposit; its button opens the rates. */
    val amountTiles = currencyWarning()

    val payLaterInfotip: StateHolder<BorderedTextItem?> = FlowFactory.createReadOnlyValue(null)

    /** The pay-later infotip's holder under the name the form factory reads it by. */
    val focusHolder: StateHolder<BorderedTextItem?> get() = payLaterInfotip

    /** The pay-later infotip, shown while the deposit is to be paid later. */
    val moneyBackList = BorderedTextItem(IconStyle.BrandIcon(texts.payLaterInfotip))

    // The renewal and the return of the money

    val renewableRadioGroup = ConfirmationBridge(
        texts.renewableOptions.yes,
        texts.renewableOptions.no,
        offer.renewable,
        offer.defaultRenewable,
    )

    val flags = Flags(renewableRadioGroup)

    /** The renewal choice as it changes, and the two toggles the renewal card draws. */
    class Flags(private val bridge: ConfirmationBridge) {
        val renewable: StateHolder<YesNo?> = FlowFactory.createStateFromFlow(bridge.state.selectedValue, null)

        fun state() = bridge.model
    }

    /** The accounts the money can return to. */
    internal val returnProducts: List<ProductSource> = offer.moneyBackAccounts.map { ProductSource(product = it, name = it.displayName ?: it.accountNumber.number) }

    val returnProduct: PickerBridge = PickerBridge3(
        label = texts.returnAccount,
        placeholder = texts.selectAccount,
        labelExtractor = { it: ProductSource -> TextNodeFactory.createPlainText(it.accountName) },
        items = returnProducts,
        lifecycle = scope,
    )

    val moneyBackPicker: PickerBridge get() = returnProduct

    val payOffTarget: FormSubmitter = ValuePickerValidator(scope, returnProduct)

    /** The return picker while the deposit is not renewed (the return binder writes it). */
    val returnProductModel: StateHolder<PickerWidget?> =
        FlowFactory.createReadOnlyValue(returnProduct.uiModel.takeUnless { offer.defaultRenewable })

    /** The return picker's holder under the name the form factory reads it by. */
    val selectedProduct: StateHolder<PickerWidget?> get() = returnProductModel

    /** The return account's currency infotip and its item. */
    val tileHolder: StateHolder<BorderedTextItem?> = FlowFactory.createReadOnlyValue(null)
    val productTiles = currencyWarning()

    /** The wrong accounts relation infotip, which a rejected check shows. */
    val backAccountHolder: StateHolder<BorderedTextItem?> = FlowFactory.createReadOnlyValue(null)

    /** Set once a check was rejected for the accounts' relation; the next change of either account clears it. */
    var isSubmitted: Boolean = false
        private set

    fun setSubmitted(submitted: Boolean) {
        isSubmitted = submitted
    }

    // The agreements and the interest payout

    internal val depositChain = AgreementFormBridge(skeleton, lifecycle)

    val stateHolder = InterestState(skeleton, lifecycle)

    /** The interest section: shown only for offers that let the interest payments be chosen. */
    val descriptionWidget: DepositCreateForm.InterestModel? get() = stateHolder.model.takeIf { offer.chooseInterestPayments == true }

    /**
     * The interest payout section: its frequency and day pickers (as the interest frequency edit builds them, day 1 by
     * default), the payout account picker and its currency infotip.
     */
    inner class InterestState(skeleton: DepositOffer, lifecycle: Lifecycle) {
        private val pickers = InterestPaymentFrequencyFormModel(null, IntValue(1), lifecycle)

        private val payoutAccounts = createProductPicker(
            scopeProvider = scope,
            caption = texts.interestAccount,
            parentTestTag = texts.interestAccount,
            initialItems = skeleton.interestPayoutProducts.filterIsInstance<BaseProduct>(),
            tooltipAuxText = texts.selectAccount,
        )

        /** The payout account picker, whose currency the infotip follows. */
        val currencyInfotip: PickerBridge get() = payoutAccounts
        val currency: StateHolder<BorderedTextItem?> = FlowFactory.createReadOnlyValue(null)
        val interest = currencyWarning()

        /** The day picker, shown while the fixed day frequency is chosen. */
        val uiBridge: PickerBridge get() = pickers.dayPicker
        val defaultValue: StateHolder<PickerWidget?> = FlowFactory.createReadOnlyValue(null)
        val triggerValue: PickerBridge get() = pickers.frequencyPicker

        val interestPicker: FormSubmitter = ValuePickerValidator(scope, payoutAccounts)
        val paymentsPicker: FormSubmitter get() = pickers.frequencyValidator
        val fixedDayPicker: FormSubmitter get() = pickers.dayValidator

        /** The renewal choice an offer renewable by default opens with. */
        fun initialState() = YesNo.YES

        val model = DepositCreateForm.InterestModel(
            header = ButtonHeader(title = texts.interestHeader),
            interestInfo = SecondaryTextRow(texts.interestInfo),
            interestFrequencyPicker = pickers.frequencyPicker.uiModel,
            interestDayPayoutPicker = defaultValue,
            interestPayoutAccountPicker = payoutAccounts.uiModel,
            currencyInfotip = currency,
        )
    }

    private fun currencyWarning() =
        BorderedTextItem(IconStyle.OrangeIcon(texts.currencyInfotip), TextAction(texts.currencyInfotipButton))
}

/**
 * The source picker: createProductPicker's widget, rows and headers for the products, and for the pay-later entry a
 * row and a header with its name and description.
 */
private fun createSourcePicker(
    scopeProvider: ChangeNotifier,
    caption: RichText,
    items: List<IdentifiablePlaceholder>,
    initialValue: BaseProduct?,
): PickerBridge {
    val texts = Translations.DepositTranslations.depositCreate
    val picks = MutableSharedFlow<IdentifiablePlaceholder>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val errorFlow = mutableValueOf<RichText?>(null)
    val enableFlow = mutableValueOf(true)

    val pickerWidget = PickerWidget(
        widgetTestTag = caption.withSuffix("picker"),
        enableFlow = enableFlow,
        errorFlow = errorFlow,
        apiFieldName = "none",
    ) { item -> picks.tryEmit(item as IdentifiablePlaceholder) }

    val prompt = IconPicker(caption, texts.selectAccount, tooltipAuxFmt = caption.name).apply {
        assignDoneNotifier(errorFlow)
        assignChangeNotifier(enableFlow)
    }
    val empty = IconPicker(caption, texts.noAccountsAvailable, tooltipAuxFmt = caption.name).apply {
        assignDoneNotifier(errorFlow)
        assignChangeNotifier(enableFlow)
    }

    return PickerBridge(
        pickerWidget,
        picks,
        { item, index ->
            val tag = caption.withIndex(index)
            when (item) {
                is BaseProduct -> productRow(item, tag)
                else -> OptionListItem(item, null, texts.payLater, texts.payLaterDescription, testTag = tag.name)
            }
        },
        { item, index ->
            val tag = caption.withIndex(index)
            when (item) {
                is BaseProduct -> productDropdown(item, tag, caption, true)
                else -> IconPicker(caption, texts.payLater, tooltipAuxFmt = tag.name)
            }.apply {
                assignDoneNotifier(errorFlow)
                assignChangeNotifier(enableFlow)
            }
        },
        empty,
        prompt,
        items,
        initialValue,
        CallbackErrorReceiver(ErrorFocusHandler.ErrorRegistry(ItemSubmitter(pickerWidget))),
        scopeProvider,
    )
}
