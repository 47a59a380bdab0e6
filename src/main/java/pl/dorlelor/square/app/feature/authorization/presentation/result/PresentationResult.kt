package pl.dorlelor.square.app.feature.authorization.presentation.result

import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationScreen
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.mobilepayments.presentation.add.AddCardView
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.order.VirtualCardOrderScreen
import pl.dorlelor.square.app.feature.user.blockade.presentation.BlockadePresenter

/**
 * Closed set of outcomes of an authorization flow, so a when over it can be exhaustive. Each case
 * carries the screen or presenter to show next. CloseResult carries nothing.
 */
sealed class PresentationResult {
    class FormResult(
        val presentation: AuthorizationScreen,
    ) : PresentationResult()

    object CloseResult : PresentationResult()

    class AddCardResult(
        val presentation: AddCardView,
    ) : PresentationResult()

    class BlockadeResult(
        val presentation: BlockadePresenter,
    ) : PresentationResult()

    class VirtualCardOrderResult(
        val presentation: VirtualCardOrderScreen,
    ) : PresentationResult()

    class SummaryResult(
        val presentation: ProcessResultPresenter,
    ) : PresentationResult() {
        companion object {
            /** The result under the names the tickets and card repayment presenters give the presenter. */
            operator fun invoke(
                operation: ProcessResultPresenter? = null,
                resultEvent: ProcessResultPresenter? = null,
            ) = SummaryResult(requireNotNull(operation ?: resultEvent))
        }
    }

    companion object {
        /** The confirmation form's result under the name the standing order suspension gives its router. */
        fun FormResult(router: AuthorizationScreen) = PresentationResult.FormResult(presentation = router)

        /** The summary result under the name the pay-by-link presenter shows its result screen by. */
        fun Show(presentation: ProcessResultPresenter) = SummaryResult(presentation)
    }
}
