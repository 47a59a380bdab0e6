/*
 * Wraps what a currency flow hands back: either a transaction summary view or a summary presenter.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.result

import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter
import pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.summary.TransactionSummaryView

sealed class CurrencyFlowResult {
    class CurrencyExchangeResult(
        val presentation: TransactionSummaryView,
    ) : CurrencyFlowResult()

    class SummaryStateResult(
        val presentation: SummaryPresenter,
    ) : CurrencyFlowResult()

    /**
     * Lets callers build SummaryStateResult with a factory argument name, which is forwarded as
     * presentation.
     */
    companion object {
        /** The summary outcome under the name the basket edit gives its presenter. */
        fun SummaryStateResult(factory: SummaryPresenter) = CurrencyFlowResult.SummaryStateResult(presentation = factory)
    }
}
