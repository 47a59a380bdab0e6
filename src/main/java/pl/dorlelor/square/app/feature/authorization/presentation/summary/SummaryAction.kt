package pl.dorlelor.square.app.feature.authorization.presentation.summary

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.mobilepayments.presentation.list.CardListScreen2
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.pinsetup.VirtualCardPinSetupScreen
import pl.dorlelor.square.app.widget.FilePath

/**
 * Summary screen actions. The objects carry no data. The data classes carry the task or screen
 * model that the action hands on.
 */
sealed class SummaryAction : CommonMarker {
    object Retry : SummaryAction()
    object Cancel : SummaryAction()
    object Finish : SummaryAction()
    object Proceed : SummaryAction()
    object Close : SummaryAction()
    data class ShowAuthorizationResult(val authorizationResult: GuardedTask) : SummaryAction()
    data class OpenPinning(val virtualCardSetupPinPresentation: VirtualCardPinSetupScreen) : SummaryAction()
    data class OpenMobilePaymentsList(val mobilePaymentsListPresentation: CardListScreen2) : SummaryAction()
    data class OpenWebsite(val webModel: FilePath) : SummaryAction()
}
