/*
 * Lists the app-wide notifications a handler can publish: banking unavailable, a blocked profile,
 * a picker task, an unavailable process and quick actions. Each one carries what the screen needs
 * to show it, and there is also an empty event.
 */
package pl.dorlelor.square.app.feature.globalnotification.service

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.banking.unavailable.presentation.BankingUnavailablePresenter
import pl.dorlelor.square.app.feature.quickactions.QuickActionModel
import pl.dorlelor.square.app.feature.user.blockade.presentation.BlockadePresenter

sealed class GlobalNotificationEvent {
    data class BankingUnavailable(val presentation: BankingUnavailablePresenter) : GlobalNotificationEvent()
    data class ProfileBlocked(val presentation: BlockadePresenter) : GlobalNotificationEvent()
    data class Picker(val presentation: GuardedTask) : GlobalNotificationEvent()
    data class ProcessUnavailable(val resultPresentation: ProcessResultPresenter) : GlobalNotificationEvent()
    data class QuickActions(val items: List<QuickActionModel>) : GlobalNotificationEvent()
    /**
     * Stands for the absence of a notification and carries no payload.
     */
    object NoneEvent : GlobalNotificationEvent()
}
