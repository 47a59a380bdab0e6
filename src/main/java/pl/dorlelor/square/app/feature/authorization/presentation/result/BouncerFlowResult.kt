package pl.dorlelor.square.app.feature.authorization.presentation.result

import pl.dorlelor.square.app.feature.bouncer.presentation.BouncerView

/**
 * ResultState nests a summary result, so outcomes can be two levels deep.
 */
sealed class BouncerFlowResult {
    object Closed : BouncerFlowResult()

    class BouncerResult(
        val presentation: BouncerView,
    ) : BouncerFlowResult()

    class ResultState(
        val result: SummaryPresentationResult
    ) : BouncerFlowResult()
}
