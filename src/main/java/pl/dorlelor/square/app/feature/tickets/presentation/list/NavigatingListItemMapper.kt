/*
 * Turns a Retry command into a login step. It first stores a pending navigation task, then returns
 * an action that opens login. Any other placeholder maps to null.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.list

import pl.dorlelor.square.app.common.navigation.service.NavigationTask
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.di.AppPresentationFactory
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.Navigator

internal class NavigatingListItemMapper(
    private val presentationFactory: AppPresentationFactory,
    private val navigationService: PendingNavigation
) : TicketListFactory {

    override fun create(entity: Placeholder): ListAction? = when (entity) {
        is TicketsListCommand.Retry -> {
            // This step has a side effect. The task is stored in the navigation service before the
            // action is returned. It runs later with a component and navigator and opens agreement
            // confirmation.
            navigationService.setPendingTask(
                NavigationTask.UserParamsTask(execute = { factory: AppComponent, router: Navigator ->
                    router.navigateToAgreementConfirmation(
                        factory.createAgreementPresentation()
                    )
                })
            )
            ListAction.ActivateTicketsWithLogin(
                presentationFactory.createLoginPresentation()
            )
        }

        else -> null
    }
}
