/*
 * Holds the models of the summary screen: the amount inputs and currency buttons, the rate
 * section, the fee text, the two product pickers, and the confirm and resign actions. Most widgets
 * are fixed models. The rate, the rate info, the fee and the refresh button sit in StateHolders,
 * which the presenter writes when the rate is refreshed or its time runs out.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.summary

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.ProgressTimerModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.TextInputModel

class TransactionSummaryState(
    val buyAmount: TextInputModel,
    val buyChangeCurrencyButton: TextAction,
    val sellAmount: TextInputModel,
    val sellChangeCurrencyButton: TextAction,
    val swapButton: TextButtonAction,
    val rate: RateSection,
    val transactionFee: StateHolder<RichText?>,
    val sourceProduct: ProductPickerRowModel,
    val destinationProduct: ProductPickerRowModel,
    val confirm: TextAction,
    val resign: TextAction,
) {
    /**
     * Groups the live parts of the rate display; refreshButton defaults to a holder created
     * read-only with no action in it.
     */
    class RateSection(
        val rate: StateHolder<AccountNumberModel>,
        val info: StateHolder<RichText>,
        val progress: ProgressTimerModel,
        val refreshButton: StateHolder<TextAction?> = createReadOnlyValue(null),
    )

    /**
     * The first seven arguments go to the constructor by position, in its own order. The pickers
     * are passed by name because their order is reversed here, with target listed before source.
     */
    companion object {
        /**
         * The state under the names its builder passes: the currency buttons as buy/sellCurrency, the
         * swap as exchangeButton, the products as target/sourceCurrencyPicker (target = destination).
         */
        operator fun invoke(
            buyAmount: TextInputModel,
            buyCurrency: TextAction,
            sellAmount: TextInputModel,
            sellCurrency: TextAction,
            exchangeButton: TextButtonAction,
            rate: RateSection,
            transactionFee: StateHolder<RichText?>,
            targetCurrencyPicker: ProductPickerRowModel,
            sourceCurrencyPicker: ProductPickerRowModel,
            confirm: TextAction,
            resign: TextAction,
        ) = TransactionSummaryState(
            buyAmount, buyCurrency, sellAmount, sellCurrency, exchangeButton, rate, transactionFee,
            sourceProduct = sourceCurrencyPicker, destinationProduct = targetCurrencyPicker, confirm = confirm, resign = resign,
        )
    }
}
