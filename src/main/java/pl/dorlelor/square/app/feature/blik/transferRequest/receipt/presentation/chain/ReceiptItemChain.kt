package pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.chain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createStateFromFlow
import pl.dorlelor.square.app.common.formatter.DefaultFormatConfig
import pl.dorlelor.square.app.common.mapper.amount.AmountMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.common.util.validation.AmountRangeValidator
import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestSource
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.form.ReceiptFormFactory
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.createDefaulted
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.blik.BlikReceiptShareTranslations

class ReceiptItemChain(
    scopeProvider: ChangeNotifier,
    mainAmountBridge: FormBridge,
    limits: BlikLimitsResponse.BlikTransferRequestLimit,
    isOwnPhone: Boolean,
    private val item: ReceiptChainItem.RecipientItem,
) {

    private val chain = ReceiptChainPresenter(
        scopeProvider = scopeProvider,
        amountField = amountField(),
        amountValidator = amountValidator(limits),
    )

    val phone get() = chain

    private val validAmountFlow = mainAmountBridge.stateSource
        .validationState()
        .mapValidAmount()

    /**
     * Holds null until the main amount first reports its validation state, and again whenever that
     * amount is blank or zero.
     */
    private val amountState = createStateFromFlow(validAmountFlow.mapSelectedItem(), null)

    val isAllowed get() = item

    /**
     * The own-phone layout is chosen once, when the chain is built; switching layouts needs a new
     * chain.
     */
    val form = if (isOwnPhone) {
        ReceiptFormFactory.buildOwnPhoneForm(
            item = item,
            amountState = amountState,
        )
    } else {
        ReceiptFormFactory.buildDefaultForm(
            item = item,
            amountState = amountState,
        )
    }

    // An amount counts as entered when it is not blank and not zero
    private fun Flow<String>.mapValidAmount() = map {
        // Blank text is rejected before parsing, so Amount.parse only ever sees non-blank input.
        it.isNotBlank() && Amount.parse(it) != Amount.zero()
    }

    /**
     * A non-blank, non-zero main amount exposes this chain's amount item; otherwise the form
     * receives null.
     */
    private fun Flow<Boolean>.mapSelectedItem() = map { isValid ->
        when {
            isValid -> phone.amountItem
            else -> null
        }
    }

    private fun amountField() = FormBridge(
        inputModel = createDefaulted(
            required = false,
            choice = Choice.Amount,
        ),
        format = defaultConfig,
        messageInputModel = createText(Amount.zero().toString()),
    )

    /**
     * Both errors use the same message with both bounds, so going below min or above max shows the
     * whole allowed range.
     */
    private fun amountValidator(limits: BlikLimitsResponse.BlikTransferRequestLimit) =
        AmountRangeValidator(
            min = limits.minAmount.value,
            max = limits.maxAmount.value,
            minError = Translations.BlikTranslations.receiptShare.partialAmountValidation(
                max = AmountMapper.formatWholeNumber(limits.maxAmount.value),
                min = AmountMapper.formatWholeNumber(limits.minAmount.value),
            ),
            maxError = Translations.BlikTranslations.receiptShare.partialAmountValidation(
                min = AmountMapper.formatWholeNumber(limits.minAmount.value),
                max = AmountMapper.formatWholeNumber(limits.maxAmount.value)
            )
        )

    /** The main amount's text states as the bridge's source emits them (its text). */
    @JvmName("mapValidAmountOfSource")
    @Suppress("UNCHECKED_CAST")
    private fun Flow<*>.mapValidAmount() = (this as Flow<String>).mapValidAmount()
}

// The chain's parts under the names and argument forms this chain uses.

/** The amount field's input formatting: the app's default number format. */
private val defaultConfig: TextStyles get() = DefaultFormatConfig.getDefaultConfig()

/** The presenter of this recipient's amount: the field's bridge and its range validator. */
private fun ReceiptChainPresenter(scopeProvider: ChangeNotifier, amountField: FormBridge, amountValidator: Validator): ReceiptChainPresenter =
    ReceiptChainPresenter(scopeProvider, amountValidator, amountField)

/** The recipient's amount row: the presenter's amount input with its actions. */
private val ReceiptChainPresenter.amountItem get() = confirmItem

/** The recipient's form rows: the recipient as the input, the amount row's holder as the input model. */
private fun ReceiptFormFactory.buildOwnPhoneForm(item: TransferRequestSource, amountState: StateHolder<*>) =
    buildOwnPhoneForm(input = item, inputModel = amountState)

private fun ReceiptFormFactory.buildDefaultForm(item: TransferRequestSource, amountState: StateHolder<*>) =
    buildDefaultForm(input = item, inputModel = amountState)

/** The amount input; the model holds no required flag, an empty amount is left to the validator. */
private fun createDefaulted(@Suppress("UNUSED_PARAMETER") required: Boolean, choice: Choice): TextInputModel =
    createDefaulted(choice = choice)

/** The amount field's bridge: the default format, the zero amount as its placeholder. */
private fun FormBridge(inputModel: TextInputModel, format: TextStyles, messageInputModel: RichText) =
    FormBridge(uiModel = inputModel, textFormatting = format, placeholder = messageInputModel)

private fun AmountRangeValidator(min: Amount, max: Amount, minError: RichText, maxError: RichText) =
    AmountRangeValidator(minValue = min, maxValue = max, minError = minError, maxError = maxError)

/** The limit's amount. */
private val Money.value: Amount get() = amount

private fun BlikReceiptShareTranslations.partialAmountValidation(max: String, min: String): RichText =
    partialAmountValidation(maxAmount = max, minAmount = min)
