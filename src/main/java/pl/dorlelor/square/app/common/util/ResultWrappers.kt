package pl.dorlelor.square.app.common.util

import pl.dorlelor.square.app.feature.authorization.presentation.result.BouncerFlowResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.CurrencyFlowResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult

/**
 * Wraps a currency result as the inner level of a summary result.
 */
fun CurrencyFlowResult.wrapInitialResult(): SummaryPresentationResult {
    return SummaryPresentationResult.ExchangeResult(this)
}

/**
 * Adds the outer BouncerFlowResult level around a summary result.
 */
fun SummaryPresentationResult.wrapNestedResult(): BouncerFlowResult {
    return BouncerFlowResult.ResultState(this)
}
