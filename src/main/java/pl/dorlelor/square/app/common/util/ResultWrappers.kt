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

/** [wrapInitialResult] under the name the prepaid presenter calls. */
fun CurrencyFlowResult.wrapResult(): SummaryPresentationResult = wrapInitialResult()

/** [wrapNestedResult] under the name the prepaid presenter calls. */
fun SummaryPresentationResult.toFlowResult(): BouncerFlowResult = wrapNestedResult()

/** [wrapInitialResult] as a plain function of the result. */
@JvmName("wrapInitialResultOf")
fun wrapInitialResult(result: CurrencyFlowResult): SummaryPresentationResult = result.wrapInitialResult()

/** The wrappers under the holder name the currency order form references them by. */
object ResultWrappers {
    fun wrapInitialResult(result: CurrencyFlowResult): SummaryPresentationResult = result.wrapInitialResult()
}
