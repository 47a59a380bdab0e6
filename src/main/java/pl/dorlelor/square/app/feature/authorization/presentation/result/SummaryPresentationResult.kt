package pl.dorlelor.square.app.feature.authorization.presentation.result

import pl.dorlelor.square.app.common.presentation.PresentationMarker
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter

/**
 * Result of a summary step. It wraps an authorization outcome, a generic presentation, or a
 * currency-flow outcome.
 */
sealed class SummaryPresentationResult {
    class AuthResult(
        val presentation: PresentationResult,
    ) : SummaryPresentationResult()

    class CommonResult(
        val presentation: PresentationMarker,
    ) : SummaryPresentationResult()

    class ExchangeResult(
        val presentation: CurrencyFlowResult,
    ) : SummaryPresentationResult()

    companion object {
        /** The exchange outcome under the names the basket edit and own transfer presenters give it. */
        fun ExchangeResult(result: CurrencyFlowResult? = null, transaction: CurrencyFlowResult? = null) =
            SummaryPresentationResult.ExchangeResult(presentation = requireNotNull(result ?: transaction))

        /** A summary presenter to navigate to: the flow result handler shows it as the currency flow's summary. */
        fun Presenter(presenter: SummaryPresenter): SummaryPresentationResult =
            SummaryPresentationResult.ExchangeResult(presentation = CurrencyFlowResult.SummaryStateResult(presentation = presenter))
    }
}
