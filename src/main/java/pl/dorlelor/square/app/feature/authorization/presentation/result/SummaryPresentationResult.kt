package pl.dorlelor.square.app.feature.authorization.presentation.result

import pl.dorlelor.square.app.common.presentation.PresentationMarker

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
}
