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

    companion object {
        /** The bouncer's result under the names the domestic and tax transfer presenters give it. */
        fun Bouncer(presentation: BouncerView) = BouncerResult(presentation)

        fun BouncerScreen(presentation: BouncerView) = BouncerResult(presentation)
    }
}

/** The bouncer flow's result under the name the deposit termination screen handles it by (the keep-offer flow). */
typealias KeepOfferProceedResult = BouncerFlowResult
