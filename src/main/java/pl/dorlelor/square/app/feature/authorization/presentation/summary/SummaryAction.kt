/*
 * Lists the actions a summary screen can produce. Singleton objects stand for the plain outcomes,
 * which carry no data. Data classes carry what the action works on: an authorization task, a PIN
 * setup screen, a card list screen or a file path.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.summary

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.mobilepayments.presentation.list.CardListScreen2
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.pinsetup.VirtualCardPinSetupScreen
import pl.dorlelor.square.app.widget.FilePath

sealed class SummaryAction : CommonMarker {
    object Retry : SummaryAction()
    object Cancel : SummaryAction()
    object Finish : SummaryAction()
    object Proceed : SummaryAction()
    object Close : SummaryAction()
    /** Nothing to do: the fallback of an unhandled interaction (the proxy deletion summary's). */
    object NoAction : SummaryAction()
    /**
     * As its only constructor property, the task alone decides equality. The invoke operator keeps
     * the first non-null of its five names and throws IllegalArgumentException when all are null.
     */
    data class ShowAuthorizationResult(val authorizationResult: GuardedTask) : SummaryAction() {
        companion object {
            /** The action under the names the summary presenters give the authorization task. */
            operator fun invoke(
                task: GuardedTask? = null,
                guardedTask: GuardedTask? = null,
                processTask: GuardedTask? = null,
                guardTask: GuardedTask? = null,
                summaryCall: GuardedTask? = null,
            ) = ShowAuthorizationResult(requireNotNull(task ?: guardedTask ?: processTask ?: guardTask ?: summaryCall))
        }
    }
    data class OpenPinning(val virtualCardSetupPinPresentation: VirtualCardPinSetupScreen) : SummaryAction()
    data class OpenMobilePaymentsList(val mobilePaymentsListPresentation: CardListScreen2) : SummaryAction()
    data class OpenWebsite(val webModel: FilePath) : SummaryAction()
}
