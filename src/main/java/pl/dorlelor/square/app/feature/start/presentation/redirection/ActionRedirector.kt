/*
 * Turns a tapped Placeholder action into navigation. Each RedirectionAction object is matched to
 * its route object. The route is wrapped in a NavigationTask.UserParamsTask and handed to the
 * PendingNavigation service; routes are passed as values and are not invoked here. Any other
 * action goes to InteractionUtils.handleUnhandledInteraction together with NoOpRoute.
 */
package pl.dorlelor.square.app.feature.start.presentation.redirection

import pl.dorlelor.square.app.common.navigation.service.NavigationTask
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.widget.Placeholder

internal class ActionRedirector(
    private val navigationService: PendingNavigation,
) {

    fun redirect(
        action: Placeholder,
    ) {
        // Branches compare against singleton objects, and the parameter type is Placeholder, not
        // RedirectionAction. An else branch is therefore required and catches both unknown
        // placeholders and any RedirectionAction object left unlisted.
        when (action) {
            RedirectionAction.OpenAccountAction -> navigationService.navigate(NavigationTask.UserParamsTask(execute = OpenAccountRoute))
            RedirectionAction.OpenBlikAction -> navigationService.navigate(NavigationTask.UserParamsTask(execute = OpenBlikRoute))
            RedirectionAction.OpenTopUpAction -> navigationService.navigate(NavigationTask.UserParamsTask(execute = OpenTopUpRoute))
            RedirectionAction.OpenCardAction -> navigationService.navigate(NavigationTask.UserParamsTask(execute = OpenCardRoute))
            RedirectionAction.OpenHistoryAction -> navigationService.navigate(NavigationTask.UserParamsTask(execute = OpenHistoryRoute))
            RedirectionAction.OpenHighwaysAction -> navigationService.navigate(NavigationTask.UserParamsTask(execute = OpenHighwaysRoute))
            RedirectionAction.OpenProfileAction -> navigationService.navigate(NavigationTask.UserParamsTask(execute = OpenProfileRoute))
            RedirectionAction.OpenCardsAction -> navigationService.navigate(NavigationTask.UserParamsTask(execute = OpenCardsRoute))
            RedirectionAction.OpenSettingsAction -> navigationService.navigate(NavigationTask.UserParamsTask(execute = OpenSettingsRoute))
            RedirectionAction.OpenStartAction -> navigationService.navigate(NavigationTask.UserParamsTask(execute = OpenStartRoute))
            RedirectionAction.OpenTransfersAction -> navigationService.navigate(NavigationTask.UserParamsTask(execute = OpenTransfersRoute))
            RedirectionAction.OpenAccountInfoAction -> navigationService.navigate(NavigationTask.UserParamsTask(execute = OpenAccountInfoRoute))
            RedirectionAction.OpenPaymentAction -> navigationService.navigate(NavigationTask.UserParamsTask(execute = OpenPaymentRoute))
            else -> InteractionUtils.handleUnhandledInteraction(action, NoOpRoute)
        }
    }
}
