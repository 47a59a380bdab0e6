/*
 * Presents the card-blocking screen. It supplies the translated title and hands out a guarded task
 * that builds the section content through the factory. It also turns tapped actions into outcomes,
 * and the close action additionally queues navigation.
 */
package pl.dorlelor.square.app.feature.cardblocking.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.navigation.service.NavigationTask
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class CardBlockingPresenter(
    private val navigationService: PendingNavigation,
) : BasePresentation(),
    CardBlockingScreen {

    /**
     * Call support yields the helpdesk number from translations. Close first queues navigation to
     * finance with a cleared stack and then reports dismissal. Any other entity goes to the shared
     * unhandled-interaction handler, with dismissal as the fallback.
     */
    override fun getBlockingDetails(entity: Placeholder): CardBlockingOutcome = when {
        entity is CardBlockingAction.CallSupportAction -> CardBlockingOutcome.PhoneCallOutcome(
            Translations.Cards.cardBlocking().info().call().phone().cardHelpdeskNumber(),
        )
        entity is CardBlockingAction.CloseAction -> {
            navigationService.navigate(
                NavigationTask.UserParamsTask { factory, router ->
                    router.navigateToFinance(factory.newFinancePresenter(clearStack = true))
                },
            )
            CardBlockingOutcome.DismissedOutcome
        }
        else -> InteractionUtils.handleUnhandledInteraction(entity) { CardBlockingOutcome.DismissedOutcome }
    }

    override fun getHeader(): RichText = Translations.Cards.cardBlocking().title()

    override fun getState(): GuardedTask = GuardedTask {
        CardBlockingSectionsFactory.create()
    }
}
