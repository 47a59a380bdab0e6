/*
 * Closed set of actions a recipient screen can emit: dismissing it, adding the recipient to
 * shortcuts, or carrying the presenter for the transfer, BLIK activation or BLIK agreement flow.
 */
package pl.dorlelor.square.app.feature.recipients.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.blik.activation.encourage.dashboard.presentation.BlikEncourageDashboardPresenter
import pl.dorlelor.square.app.feature.blik.processAgreement.ProcessAgreementScreen
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter

sealed class RecipientAction : CommonMarker {
    object Dismiss : RecipientAction()
    /**
     * The task is private, so callers cannot read it, though data-class equality and toString
     * still cover it.
     */
    data class AddToShortcuts(private val single: GuardedTask) : RecipientAction()
    data class Transfer(val presentation: TransferMainPresenter) : RecipientAction()
    data class BlikActivation(val presentation: BlikEncourageDashboardPresenter) : RecipientAction()
    data class BlikAgreement(val presentation: ProcessAgreementScreen) : RecipientAction()
}
