/*
 * Builds the state of a credit-card repayment form from a contract and a list of source accounts.
 * The form holds a product picker, a percent input, an amount input, a checkbox group for the
 * automatic options, a checkbox group for the manual options, a summary row and a transfer
 * validator. Everything is wired in property initializers, which run top to bottom, so each
 * property may only read those declared above it: the labels need the inputs, the amount source
 * needs the manual group, and the validator needs the amount source. Checkbox selections pass
 * through small Flow wrappers that turn a checked option into the label of the input to show. The
 * selection in the manual group decides where the transfer's amount comes from.
 */
package pl.dorlelor.square.app.feature.card.presentation.repayment

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.createStateFromFlow
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.formatter.amountFormatter
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowProvider
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.common.util.formatter.TextLengthFormatter
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.common.util.validation.IntegerRangeValidator
import pl.dorlelor.square.app.feature.card.domain.CreditCardAutomaticRepaymentOption
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.card.domain.CreditCardRepaymentOption
import pl.dorlelor.square.app.feature.card.domain.RepaymentOption
import pl.dorlelor.square.app.feature.card.domain.dueDate
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.feature.payments.transfers.ProductSelectionValidator
import pl.dorlelor.square.app.feature.payments.transfers.TransferErrorButtons
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.app.widget.createDefault
import pl.dorlelor.square.lib.translations.card.AutomaticRepaymentOptionTexts
import pl.dorlelor.square.lib.translations.card.ManualRepaymentOptionTexts
import pl.dorlelor.square.lib.translations.CardTranslations
import pl.dorlelor.square.lib.translations.CurrencyExchangeTranslations
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.TransferTranslations
import pl.dorlelor.square.app.common.domain.writeValue
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.TextValue
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.card.AutomaticRepaymentTranslations
import pl.dorlelor.square.lib.translations.card.CardRepaymentTranslations
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback
import pl.dorlelor.square.lib.translations.transfer.TransferFormTranslations

class RepaymentForm(
    products: List<ProductModel>,
    private val contract: CreditCardContract,
    private val scopeProvider: ChangeNotifier,
    private val useAlternateLayout: Boolean
) {
    /**
     * Null when the contract carries no repayment.
     */
    val dueDate: LocalDate? = contract.repayment?.dueDate

    /**
     * Starts with no product selected. The wrapper at the end of the file also passes the title as
     * the picker's test tag.
     */
    val picker: PickerBridge = createProductPicker(
        scopeProvider = scopeProvider,
        title = TransferTranslations.form.sourceAccount.title,
        products = products,
        selectedProduct = null,
        emptyListText = CardTranslations.repayment.noAccounts,
        placeholder = TransferTranslations.form.sourceAccount.placeholder
    )

    val automaticRepaymentOption: CreditCardAutomaticRepaymentOption? = contract.automaticRepayment

    /**
     * Must stay above percentLabel, which reads this input's bridge model during initialization.
     */
    val daysInput = createDaysInput(contract)

    /**
     * Must stay above currencyLabel for the same reason.
     */
    val amountInput = createAmountInput(Choice.Second)

    val selectedAmount = createReadOnlyValue<Amount?>(null)

    private val percentLabel = TextInputItem("%".createText(), daysInput.bridge.uiModel)

    private val currencyLabel = TextInputItem(Currency.pln().name.createText(), amountInput.bridge.uiModel)

    /**
     * Null when the contract has no automatic options. Otherwise it holds exactly three bridges in
     * the fixed order MINIMAL, TOTAL_OVERDUE, ANY_AMOUNT, whatever order the contract uses, and
     * findOption throws if any of the three is missing. Each change flow has no replay and keeps
     * only the newest pending change, so emitting never suspends and an unread older change is
     * dropped.
     */
    private val optionItems = contract.automaticRepaymentOptions?.run {
        listOf(
            findOption(this, RepaymentOption.MINIMAL),
            findOption(this, RepaymentOption.TOTAL_OVERDUE),
            findOption(this, RepaymentOption.ANY_AMOUNT)
        ).map { option ->
            CheckboxBridge(
                option = option,
                changes = MutableSharedFlow(
                    replay = 0,
                    extraBufferCapacity = 1,
                    onBufferOverflow = BufferOverflow.DROP_OLDEST
                ),
                isReadOny = false,
                mapper = MinimalOptionMapper,
                scopeProvider = scopeProvider
            )
        }
    }

    /**
     * One bridge per manual option, in the contract's order. The mapper pre-checks IMMEDIATE when
     * immediate payment is allowed and ANY_AMOUNT otherwise. An option is disabled only when its
     * amount equals zero; a null amount keeps it enabled, because null compared with zero is
     * unequal.
     */
    private val optionWidgets = contract.manualRepaymentOptions?.map { option ->
        CheckboxBridge(
            option = option,
            changes = MutableSharedFlow(
                replay = 0,
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            ),
            isReadOny = false,
            mapper = {

                val enabled = optionEnabled(it)

                ToggleItem(
                    isChecked = enabled,
                    text = with(ManualRepaymentOptionTexts) {
                        CardTranslations.repayment.optionNames.textFor(it.option.name)
                    },
                    isEnabled = it.amount?.amount != Amount.zero()
                )
            },
            scopeProvider = scopeProvider
        )
    }

    /**
     * The first bridge is always MINIMAL because of findOption's order. The state shows
     * percentLabel while MINIMAL is checked and null otherwise. Without automatic options it is a
     * constant null.
     */
    val firstOptionChanges = optionItems?.first()?.run { firstOptionFlow(this) }
        ?: createReadOnlyValue<TextInputItem?>(null)

    /**
     * The predicate form of first throws when manual options exist but none is ANY_AMOUNT, so such
     * a contract must include ANY_AMOUNT.
     */
    val anyAmountChanges = optionWidgets
        ?.first { (it.value as CreditCardRepaymentOption).option == RepaymentOption.ANY_AMOUNT }
        ?.run { anyAmountFlow(this) }
        ?: createReadOnlyValue<TextInputItem?>(null)

    val optionBridge = optionItems?.let{
        CheckboxGroupBridge(
            checkboxBridges =  it,
            scopeProvider = scopeProvider
        ).also {
            // Runs after the group exists, so the contract's chosen option overrides the MINIMAL
            // pre-check made by MinimalOptionMapper.
            contract.automaticRepayment?.let { defaultOption ->
                applyAutomaticOption(it, defaultOption)
            }
        }
    }

    /**
     * Groups the same bridges as optionWidgets. createAmountSource reads this property, so it must
     * stay above amountSource.
     */
    val anyAmountBridge = optionWidgets?.let{
        CheckboxGroupBridge(
            checkboxBridges =  it,
            scopeProvider = scopeProvider
        )
    }

    val summary = ProductPickerRowModel(
        title = TransferTranslations.form.sourceAccount.title,
        picker = picker.uiModel,
        selectedAmountProvider = selectedAmount
    )

    // In the alternate layout no amount is taken from the repayment options.
    private val amountSource = if (useAlternateLayout) ValueFlowProvider { nullAmountFlow() } else createAmountSource()

    private val transferConfig = createTransferConfig()

    /**
     * Reads picker, amountSource and transferConfig, so it has to come after all three.
     */
    val transferForm = ProductSelectionValidator(picker, amountSource, picker, transferConfig, scopeProvider)

    private fun createAmountSource(): ValueFlowProvider {
        // With no manual options the transfer sees a single null amount.
        val optionsBridge = anyAmountBridge ?: return ValueFlowProvider { emptyAmountFlow() }
        return ValueFlowProvider {
            buildAnyAmountFlow(optionsBridge, this)
        }
    }

    /**
     * Shows the currency label next to the amount input while the ANY_AMOUNT bridge reports a
     * checked option, and null while it reports none.
     */
    private fun anyAmountFlow(optionBridge: CheckboxBridge): StateHolder<TextInputItem?> {
        val wrapper = AnyAmountFlowWrapper(optionBridge.checkedSource.validationState as Flow<CreditCardRepaymentOption?>, this)
        return wrapper.createStateFromFlow(currencyLabel)
    }

    /**
     * Works like anyAmountFlow, but for the MINIMAL bridge and the percent label.
     */
    private fun firstOptionFlow(optionBridge: CheckboxBridge): StateHolder<TextInputItem?> {
        val wrapper = FirstOptionFlowWrapper(optionBridge.checkedSource.validationState as Flow<CreditCardRepaymentOption?>, this)
        return wrapper.createStateFromFlow(percentLabel)
    }

    /**
     * Accepts amounts from 0.01 to 1,000,000,000.00 PLN inclusive, as set by the companion bounds.
     * The shown text goes through amountFormatter.
     */
    private fun createAmountInput(activate: Choice) =
        FormFieldValidator(
            bridge = FormBridge(
                model = createDefault(
                    hint = CardTranslations.repayment.inputHint,
                    inputType = activate
                ),
                visualTransformation = amountFormatter()
            ),
            validator = AmountRangeValidator(MIN_AMOUNT, MAX_AMOUNT),
            scopeProvider = scopeProvider
        )

    /**
     * The percent input defaults to "30". A percentage on the contract's automatic repayment
     * replaces it, so a percentage of 15 shows "15". The formatter is given a length of 2 and a
     * digit pattern, and the validator accepts integers from 6 to 99.
     */
    private fun createDaysInput(contract: CreditCardContract): FormFieldValidator {
        val model = createDefault(
            defaultValue = "30".createText(),
            hint = CardTranslations.repayment.inputHint,
            inputType = Choice.First
        )
        // Only runs when both the automatic repayment and its percentage are non-null.
        contract.automaticRepayment?.percentage?.run {
            model.setCurrentValue(toString())
        }
        val visualTransformation = TextLengthFormatter(2, "[0-9]")
        val bridge = FormBridge(model, visualTransformation)
        val validator = IntegerRangeValidator(6, 99)
        return FormFieldValidator(bridge, validator, scopeProvider)
    }

    /**
     * The source check's texts: no account picked, and too little money for the chosen repayment.
     */
    private fun createTransferConfig() = TransferErrorButtons(
        notEnoughFunds = CardTranslations.repayment.amountErrorMessage,
        createAccountButton = Translations.payments().createAccountButton(),
        accountUnavailable = CardTranslations.repayment.sourceProductEmpty()
    )


    /**
     * Registers the picker's info text. The alternate layout takes the immediate or scheduled text
     * from the automatic-repayment translations, and the standard layout takes it from the
     * repayment translations.
     */
    fun selectRepaymentMode(isPaymentModeImmediate: Boolean) {
        picker.register(
            if(useAlternateLayout) {
                if (isPaymentModeImmediate) CardTranslations.automaticRepayment.modeInfo.immediate else CardTranslations.automaticRepayment.modeInfo.scheduled
            } else {
                if (isPaymentModeImmediate) CardTranslations.repayment.immediateInfo else CardTranslations.repayment.scheduledInfo
            }
        )
    }


    /**
     * Returns a new CreditCardRepaymentOption with the same option, amount and percentage as the
     * first match. It throws NoSuchElementException when the list lacks the requested option.
     */
    private fun findOption(options: List<CreditCardRepaymentOption>, option: RepaymentOption) =
        options.first { it.option == option }.run {
            CreditCardRepaymentOption(
                option = this.option,
                amount = this.amount,
                percentage = this.percentage
            )
        }

    /**
     * A cold flow: every collect starts a fresh collection of the checked source. Each non-null
     * option becomes the form's currencyLabel and each null becomes null. The label is read from
     * the form at the moment of emission.
     */
    private class AnyAmountFlowWrapper(
        private val source: Flow<CreditCardRepaymentOption?>,
        private val form: RepaymentForm
    ) : Flow<TextInputItem?> {
        override suspend fun collect(collector: FlowCollector<TextInputItem?>) {
            source.collect(AnyAmountEmitter(collector, form))
        }

        private class AnyAmountEmitter(
            private val collector: FlowCollector<TextInputItem?>,
            private val form: RepaymentForm
        ) : FlowCollector<CreditCardRepaymentOption?> {
            override suspend fun emit(value: CreditCardRepaymentOption?) {
                collector.emit(if (value != null) form.currencyLabel else null)
            }
        }
    }

    /**
     * Same mapping as AnyAmountFlowWrapper, except that a non-null option yields percentLabel.
     */
    private class FirstOptionFlowWrapper(
        private val source: Flow<CreditCardRepaymentOption?>,
        private val form: RepaymentForm
    ) : Flow<TextInputItem?> {
        override suspend fun collect(collector: FlowCollector<TextInputItem?>) {
            source.collect(FirstOptionEmitter(collector, form))
        }

        private class FirstOptionEmitter(
            private val collector: FlowCollector<TextInputItem?>,
            private val form: RepaymentForm
        ) : FlowCollector<CreditCardRepaymentOption?> {
            override suspend fun emit(value: CreditCardRepaymentOption?) {
                collector.emit(if (value != null) form.percentLabel else null)
            }
        }
    }

    private companion object {
        /**
         * The lower bound for the amount input, passed to AmountRangeValidator together with
         * MAX_AMOUNT.
         */
        private val MIN_AMOUNT = Money.ofString("0.01", Currency.pln()).amount
        private val MAX_AMOUNT = Money.ofString("1000000000.00", Currency.pln()).amount

        /**
         * Maps each automatic option to a toggle that is checked only for MINIMAL. The title is
         * looked up in the automatic option names by the enum constant's name. No enabled state is
         * passed here, unlike the manual options' mapper.
         */
        private object MinimalOptionMapper : (CreditCardRepaymentOption) -> ToggleItem {
            override fun invoke(repaymentOption: CreditCardRepaymentOption): ToggleItem {
                val enable = repaymentOption.option == RepaymentOption.MINIMAL
                val title = with(AutomaticRepaymentOptionTexts) {
                    CardTranslations.automaticRepayment.optionNames.textFor(repaymentOption.option.name)
                }
                return ToggleItem(isChecked = enable, text = title)
            }
        }

        // Any amount is typed by the user; other options carry a fixed amount.
        private fun buildAnyAmountFlow(optionBridge: CheckboxGroupBridge, form: RepaymentForm): Flow<Any?> =
            optionBridge.valueFlow.validationState.flatMapLatest { it: Any? -> it as CreditCardRepaymentOption?
                if (it?.option == RepaymentOption.ANY_AMOUNT) form.amountInput.value.flow else flowOf(it?.amount?.amount)
            }

        /**
         * Used when the form has no manual options.
         */
        private fun emptyAmountFlow(): Flow<Any?> = flowOf(null)
        /**
         * Used in the alternate layout, where amountSource ignores the options.
         */
        private fun nullAmountFlow(): Flow<Any?> = flowOf(null)

        /**
         * Sets each bridge's checked state to whether its option equals the default's option. For
         * a default of TOTAL_OVERDUE, MINIMAL becomes false, TOTAL_OVERDUE true and ANY_AMOUNT
         * false. Casting the model to ToggleItem relies on the mapper that produced it.
         */
        private fun applyAutomaticOption(group: CheckboxGroupBridge, defaultOption: CreditCardAutomaticRepaymentOption) {
            group.checkboxBridges.forEach { bridge ->
                val internalModel = bridge.model as ToggleItem
                writeCurrent(internalModel.isChecked, (bridge.value as CreditCardRepaymentOption).option == defaultOption.option)
            }
        }
    }

    /**
     * Chooses which manual option starts checked: IMMEDIATE when isImmediateAllowed is true,
     * otherwise ANY_AMOUNT. Every other option starts unchecked.
     */
    private fun optionEnabled(it: CreditCardRepaymentOption): Boolean {
        val allowImmediatePayment = isImmediateAllowed()
        return if (allowImmediatePayment) {
            it.option == RepaymentOption.IMMEDIATE
        } else {
            it.option == RepaymentOption.ANY_AMOUNT
        }
    }

    /**
     * Returns false only when an IMMEDIATE manual option exists and its amount equals zero. No
     * manual options, no IMMEDIATE option, or an IMMEDIATE option with a null amount all give
     * true. For example, IMMEDIATE with amount 0 gives false, so ANY_AMOUNT starts checked.
     */
    private fun isImmediateAllowed(): Boolean {
        return contract.manualRepaymentOptions?.run {
            firstOrNull { it.option == RepaymentOption.IMMEDIATE }?.amount?.amount?.run { this != Amount.zero() } ?: true
        } ?: true
    }
}

/** The source products the form lists: the accounts RepaymentPresenter hands in. */
typealias ProductModel = BaseProduct

/**
 * The product picker under the names the form passes: the title (also the test tag), the accounts,
 * the preselected one, the text shown while there is no account and the prompt.
 */
private fun createProductPicker(
    scopeProvider: ChangeNotifier,
    title: RichText,
    products: List<BaseProduct>,
    selectedProduct: BaseProduct?,
    emptyListText: RichText,
    placeholder: RichText
): PickerBridge = pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker(
    scopeProvider = scopeProvider,
    caption = title,
    parentTestTag = title,
    initialItems = products,
    initialValue = selectedProduct,
    tooltipText = emptyListText,
    tooltipAuxText = placeholder
)

/**
 * The source row under the names the form passes. The row model has no slot that shows an amount,
 * so the selected amount stays with the form ([RepaymentForm.selectedAmount]) and the presenter.
 */
@Suppress("UNUSED_PARAMETER")
private fun ProductPickerRowModel(title: RichText, picker: PickerWidget, selectedAmountProvider: StateHolder<Amount?>) =
    ProductPickerRowModel(title = title, productPicker = picker)

/** The input bridge with its formatter under the name the amount input passes it. */
private fun FormBridge(model: TextInputModel, visualTransformation: TextStyles) =
    FormBridge(uiModel = model, textFormatting = visualTransformation)

/** Puts [value] as the input's plain text in place of its default. */
private fun TextInputModel.setCurrentValue(value: String) = text.writeValue(TextValue(createPlainText(value)))

/** The field's validated value (its validation state source), as the any-amount flow reads it. */
private val FormFieldValidator.value get() = validationStateSource

/** The transfer form's account picker texts (transfer.form product_picker): its label and prompt. */
private val TransferFormTranslations.sourceAccount get() = productPicker
/**
 * The picker's title is the product picker's label text.
 */
private val TransferFormTranslations.ProductPicker.title get() = label()
private val TransferFormTranslations.ProductPicker.placeholder get() = placeholder()

/** The hint of the repayment's own-value inputs (the percent and the amount): the "any value" text. */
private val CardRepaymentTranslations.inputHint get() = anyValue

/** The picker's info on when the one-off repayment is made (keys immediate_info, scheduled_info). */
private val CardRepaymentTranslations.immediateInfo: RichText
    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "immediate_info"))
/**
 * Resolved on every read under the repayment node with the key scheduled_info, as immediateInfo is
 * with immediate_info.
 */
private val CardRepaymentTranslations.scheduledInfo: RichText
    get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "scheduled_info"))

/** The picker's info on when the automatic repayment is made (mode_info: immediate, scheduled). */
private val AutomaticRepaymentTranslations.modeInfo get() = RepaymentModeInfo(this)

/**
 * A translation node named mode_info under the given parent. Each getter builds a fresh request
 * for its key relative to this node on every read.
 */
private class RepaymentModeInfo(override val parent: TranslationNode) : NamedTranslationNode {
    override val name = "mode_info"

    // Used by selectRepaymentMode in the alternate layout when payment is immediate.
    val immediate: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "immediate"))
    // Used by selectRepaymentMode in the alternate layout when payment is scheduled.
    val scheduled: RichText
        get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "scheduled"))
}
