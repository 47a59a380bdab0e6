package pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.summary

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.app.widget.ProgressTimerModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * Shared state for the summary screen. The presenter updates its holders in place and never
 * replaces the whole object.
 */
class TransactionSummaryState(
    val buyAmount: TextInputModel,
    val buyChangeCurrencyButton: TextAction,
    val sellAmount: TextInputModel,
    val sellChangeCurrencyButton: TextAction,
    val swapButton: TextButtonAction,
    val rate: RateSection,
    val transactionFee: StateHolder<String?>,
    val sourceProduct: ProductPickerRowModel,
    val destinationProduct: ProductPickerRowModel,
    val confirm: TextAction,
    val resign: TextAction,
) {
    /**
     * A null refreshButton means a refresh is not on offer. The presenter's fee task refuses to
     * run while it is null.
     */
    class RateSection(
        val rate: StateHolder<String>,
        val info: StateHolder<String?>,
        val progress: ProgressTimerModel,
        val refreshButton: StateHolder<TextAction?> = createReadOnlyValue(null),
    )
}
