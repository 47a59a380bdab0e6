/*
 * Turns a registered exchange-transaction response into the summary screen's state, and can
 * refresh that state from a later response. build creates the widgets, with the amount inputs,
 * currency buttons, swap button and both product pickers disabled and each picker holding only the
 * response's one product. It then passes the new state to updateModel, which writes the amounts,
 * rate, countdown text, fee and confirm flag into the state's writable cells. A fee is shown only
 * while the response's freeze time is positive. The private helpers at the end route the text
 * names and widget factory calls used here onto the summary's texts and the widgets' own parameter
 * names.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.summary

import kotlin.time.Duration
import kotlin.time.DurationUnit
import pl.dorlelor.square.app.common.domain.createReadOnlyCell
import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.formatter.NumberFormatterHolder
import pl.dorlelor.square.app.common.mapper.amount.AmountMapper
import pl.dorlelor.square.app.common.mapper.amount.CurrencyMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createProductPicker
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.currencyexchange.model.RegisterTransactionResponse
import pl.dorlelor.square.app.feature.currencyexchange.presentation.mapper.ExchangeRateMapper
import pl.dorlelor.square.app.feature.payments.transfers.info.PrognosesFee
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.ProgressTimerModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.currencyExchange.TransactionTexts

/**
 * Holds no state of its own; each call works only on the response and state passed in.
 */
object TransactionSummaryBuilder {
    /**
     * Returns a state already filled by updateModel, so callers need no second call before showing
     * it; scope is used only by the two product pickers.
     */
    fun build(
        scope: ChangeNotifier,
        input: RegisterTransactionResponse
    ): TransactionSummaryState {
        // A zero or negative freeze time means no fee item is built; for example, a freeze of 0
        // seconds gives null here and so a null fee cell.
        val prognoseFee = if (input.freezeCurrencyExchangeTime.isPositive()) {
            input.prognoseFee
        } else {
            null
        }
        // The amount inputs start without text and the rate cells start with a first value;
        // updateModel below writes both, so the state must exist before it runs.
        val model = TransactionSummaryState(
            buyAmount = TextInputFactory.createDefault(
                label = Translations.CurrencyExchangeTranslations.transaction().sourceAmountLabel(),
                enabled = false,
                formatter = DefaultFormatConfig(),
            ),
            buyCurrency = TextAction(
                text = TextNodeFactory.createPlainText(
                    text = CurrencyMapper.formatCode(input.sourceAmount.currency),
                    testTag = "transaction.buy_currency_button",
                ),
                isEnabled = createReadOnlyCell(false),
            ),
            sellAmount = TextInputFactory.createDefault(
                label = Translations.CurrencyExchangeTranslations.transaction().targetAmountLabel(),
                enabled = false,
                formatter = DefaultFormatConfig(),
            ),
            sellCurrency = TextAction(
                text = TextNodeFactory.createPlainText(
                    text = CurrencyMapper.formatCode(input.targetAmount.currency),
                    testTag = "transaction.sell_currency_button",
                ),
                isEnabled = createReadOnlyCell(false),
            ),
            exchangeButton = TextButtonAction(
                action = TextAction(
                    text = Translations.CurrencyExchangeTranslations.transaction().swapButton(),
                    isEnabled = createReadOnlyCell(false),
                ),
                onClick = {},
            ),
            rate = buildExchangeRateSection(input),
            transactionFee = createReadOnlyCell(createFeeItem(prognoseFee)),
            targetCurrencyPicker = ProductPickerRowModel(
                title = Translations.CurrencyExchangeTranslations.transaction().targetCurrencyTitle(),
                productPicker = createTargetCurrencyPicker(scope, input).uiModel,
            ),
            sourceCurrencyPicker = ProductPickerRowModel(
                title = Translations.CurrencyExchangeTranslations.transaction().sourceCurrencyTitle(),
                productPicker = createSourceCurrencyPicker(scope, input).uiModel,
            ),
            confirm = TextAction(
                Translations.CurrencyExchangeTranslations.transaction().confirmLabel(),
            ),
            resign = TextAction(
                Translations.CurrencyExchangeTranslations.transaction().resignLabel(),
            ),
        )
        // Runs after construction because it writes into cells the state owns; it is the same step
        // used later to refresh an existing state.
        updateModel(
            model = model,
            input = input,
        )
        return model
    }

    /**
     * Rewrites the changing values of an existing state from a newer response. The disabled
     * widgets, pickers and currency codes set in build are not touched here, so a response with
     * other currencies or products leaves them as they were.
     */
    fun updateModel(
        input: RegisterTransactionResponse,
        model: TransactionSummaryState,
    ) {
        // Both amounts are written with two decimals.
        model.buyAmount.setText(AmountMapper.formatTwoDecimals(input.sourceAmount.amount))
        model.sellAmount.setText(AmountMapper.formatTwoDecimals(input.targetAmount.amount))
        // The rate item is built against the base amount's currency, not the source or target one.
        model.rate.rate.write(
            ExchangeRateMapper.buildRateItem(
                input.exchangeRate,
                input.baseAmount.currency,
            )
        )
        // The countdown text gets the freeze time in whole seconds; for example, a 45 s freeze
        // passes "45".
        model.rate.info.write(formatProgressDuration(input.freezeCurrencyExchangeTime))
        // Null clears the rate section's refresh button on every update.
        model.rate.refreshButton.write(null)
        // Confirm is enabled on every update, whatever the freeze time.
        model.confirm.isEnabled.write(true)
        // Same positive-freeze rule as build: a later response with 0 s writes null and clears a
        // fee item written before.
        model.transactionFee.write(
            if (input.freezeCurrencyExchangeTime.isPositive()) {
                createFeeItem(input.prognoseFee)
            } else {
                null
            }
        )
    }

    /**
     * Builds the rate cell, the countdown text cell and a progress timer from the same freeze
     * duration. updateModel rewrites only the two cells, so the timer keeps this first duration.
     */
    private fun buildExchangeRateSection(input: RegisterTransactionResponse): TransactionSummaryState.RateSection {
        val duration = input.freezeCurrencyExchangeTime
        return TransactionSummaryState.RateSection(
            rate = createReadOnlyCell(
                ExchangeRateMapper.buildRateItem(
                    input.exchangeRate,
                    input.baseAmount.currency,
                )
            ),
            info = createReadOnlyCell(formatProgressDuration(duration)),
            progress = ProgressTimerModel(
                duration,
                testTag = "transaction.current_exchange_rate_progress",
            )
        )
    }

    /**
     * A null fee gives null. A fee that is hidden, or visible without an amount, falls back to the
     * transfer fee's empty text rather than null. Only a visible fee with an amount yields the fee
     * label, a space and the money label in one combined segment.
     */
    private fun createFeeItem(prognoseFee: PrognosesFee?): RichText? =
        if (prognoseFee == null) {
            null
        } else {
            if (prognoseFee.isFeeAmountVisible) {
                val cost = prognoseFee.currencyExchangeFeeAmount
                if (cost != null) {
                    RichText(
                        RichText.Segment.Combined(
                            Translations.CurrencyExchangeTranslations.transaction().feeLabel().segment,
                            RichText.Segment.Plain(" "),
                            MoneyOptionsMapper.toLabel(cost).segment
                        )
                    )
                } else {
                    Translations.TransferTranslations.fee().emptyText()
                }
            } else {
                Translations.TransferTranslations.fee().emptyText()
            }
        }


    /**
     * The seconds are passed to the rates info text as a plain decimal string.
     */
    private fun formatProgressDuration(duration: Duration) = Translations.CurrencyExchangeTranslations.transaction().progress().durationText(
        duration.toInt(DurationUnit.SECONDS).toString(),
    )

    /**
     * Returns the expired-rate text from the summary's rates texts.
     */
    fun createPlaceholderItem() = Translations.CurrencyExchangeTranslations.transaction().progress().placeholder()

    /**
     * Offers only the target product, preselected, in a disabled picker.
     */
    private fun createTargetCurrencyPicker(scope: ChangeNotifier, model: RegisterTransactionResponse) = createProductPicker(
        scope = scope,
        title = Translations.CurrencyExchangeTranslations.transaction().targetCurrencyTitle(),
        products = listOf(model.targetProduct),
        selectedItem = model.targetProduct,
        enabled = false,
    )

    /**
     * Same as the target picker, for the source product.
     */
    private fun createSourceCurrencyPicker(scope: ChangeNotifier, model: RegisterTransactionResponse) = createProductPicker(
        scope = scope,
        title = Translations.CurrencyExchangeTranslations.transaction().sourceCurrencyTitle(),
        products = listOf(model.sourceProduct),
        selectedItem = model.sourceProduct,
        enabled = false,
    )
}

// The summary's texts under the names this builder reads on the transaction node: all of them stand
// in the transaction summary node (currency_exchange.transaction_summary), whose inputs, products,
// buttons, fee and reserved-rate texts the summary shows.
private val summaryTexts get() = Translations.CurrencyExchangeTranslations.transactionSummary
private val TransactionTexts.sourceAmountLabel get() = summaryTexts.buyInputHeader()
private val TransactionTexts.targetAmountLabel get() = summaryTexts.sellInputHeader()
private val TransactionTexts.targetCurrencyTitle get() = summaryTexts.sourceAccountHeader()
private val TransactionTexts.sourceCurrencyTitle get() = summaryTexts.destinationAccountHeader()
private val TransactionTexts.confirmLabel get() = summaryTexts.confirmButton()
private val TransactionTexts.resignLabel get() = summaryTexts.cancelButton()
private fun TransactionTexts.feeLabel() = summaryTexts.feeAmount()

/** The reserved rate's timer texts: the time left, and the expired rate once the timer ends. */
private fun TransactionTexts.progress() = SummaryProgressTexts

/**
 * Both texts come from the summary's rates node; progress() ignores its receiver and returns this
 * same object every time.
 */
private object SummaryProgressTexts {
    fun durationText(seconds: String) = summaryTexts.rates.info(seconds)
    fun placeholder() = summaryTexts.rates.infoExpired()
}

/** A disabled amount input; the formatter holder has no slot in the input model. */
private fun TextInputFactory.createDefault(label: RichText, enabled: Boolean, formatter: NumberFormatterHolder) =
    createDefault(label = label, isEnabled = enabled)

/**
 * Lets build pass the button's text action under the name action.
 */
private fun TextButtonAction(action: TextAction, onClick: () -> Unit) = TextButtonAction(textButton = action, onClick = onClick)

/**
 * Maps the picker arguments onto the factory's own names; the title serves as both caption and
 * parent test tag.
 */
private fun createProductPicker(
    scope: ChangeNotifier,
    title: RichText,
    products: List<BaseProduct>,
    selectedItem: BaseProduct,
    enabled: Boolean,
) = createProductPicker(
    scopeProvider = scope,
    caption = title,
    parentTestTag = title,
    initialItems = products,
    initialValue = selectedItem,
    enabled = enabled,
)

/** The shared default formatting (two decimals), as the amount inputs name it. */
private fun DefaultFormatConfig(): NumberFormatterHolder = pl.dorlelor.square.app.common.formatter.DefaultFormatConfig.getDefaultConfig()
