package pl.dorlelor.square.app.feature.start.presentation.redirection

import pl.dorlelor.square.app.common.navigation.service.NavigationTask
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.widget.Placeholder

/**
 * Turns a Placeholder action into a navigation task; each known action wraps its route in a
 * UserParamsTask.
 */
internal class ActionRedirector(
    private val navigationService: PendingNavigation,
) {

    fun redirect(
        action: Placeholder,
    ) {
        // action is a Placeholder, so this when is not checked for completeness. A new
        // RedirectionAction needs its own branch here; without one it falls to the else branch.
        when (action) {
            // Every branch has the same shape. Only the route object differs, and the route
            // chooses the screen.
            RedirectionAction.OpenAccountAction -> navigationService.navigate(NavigationTask.UserParamsTask(navigation = OpenAccountRoute))
            RedirectionAction.OpenBlikAction -> navigationService.navigate(NavigationTask.UserParamsTask(navigation = OpenBlikRoute))
            RedirectionAction.OpenTopUpAction -> navigationService.navigate(NavigationTask.UserParamsTask(navigation = OpenTopUpRoute))
            RedirectionAction.OpenCardAction -> navigationService.navigate(NavigationTask.UserParamsTask(navigation = OpenCardRoute))
            RedirectionAction.OpenHistoryAction -> navigationService.navigate(NavigationTask.UserParamsTask(navigation = OpenHistoryRoute))
            RedirectionAction.OpenHighwaysAction -> navigationService.navigate(NavigationTask.UserParamsTask(navigation = OpenHighwaysRoute))
            RedirectionAction.OpenProfileAction -> navigationService.navigate(NavigationTask.UserParamsTask(navigation = OpenProfileRoute))
            RedirectionAction.OpenCardsAction -> navigationService.navigate(NavigationTask.UserParamsTask(navigation = OpenCardsRoute))
            RedirectionAction.OpenSettingsAction -> navigationService.navigate(NavigationTask.UserParamsTask(navigation = OpenSettingsRoute))
            RedirectionAction.OpenStartAction -> navigationService.navigate(NavigationTask.UserParamsTask(navigation = OpenStartRoute))
            RedirectionAction.OpenTransfersAction -> navigationService.navigate(NavigationTask.UserParamsTask(navigation = OpenTransfersRoute))
            RedirectionAction.OpenAccountInfoAction -> navigationService.navigate(NavigationTask.UserParamsTask(navigation = OpenAccountInfoRoute))
            RedirectionAction.OpenPaymentAction -> navigationService.navigate(NavigationTask.UserParamsTask(navigation = OpenPaymentRoute))
            else -> InteractionUtils.handleUnhandledInteraction(action, NoOpRoute)
        }
    }
}
