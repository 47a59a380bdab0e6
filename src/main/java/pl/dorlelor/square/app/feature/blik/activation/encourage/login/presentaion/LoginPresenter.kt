/*
 * Decides what the BLIK encouragement login step shows in answer to an interaction from the main
 * encouragement screen. On Consent it first queues a deferred navigation to the activation screen
 * and then returns a Presented state with the default login presentation. On Declined it returns
 * Hidden. Anything else goes to the shared unhandled-interaction helper with the Dismissed
 * provider. The login state object is created by the login mapper when the presenter is built.
 */
package pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentaion

import pl.dorlelor.square.app.common.navigation.service.NavigationTask
import pl.dorlelor.square.app.common.navigation.service.PendingNavigation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.di.AppPresentationFactory
import pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentation.EncourageLoginScreen
import pl.dorlelor.square.app.feature.blik.activation.encourage.login.presentation.LoginState
import pl.dorlelor.square.app.feature.blik.activation.encourage.main.presentation.EncourageMainState
import pl.dorlelor.square.app.widget.Placeholder

class LoginPresenter(
    private val presentationFactory: AppPresentationFactory,
    private val navigationService: PendingNavigation,
) : BasePresentation(),
    EncourageLoginScreen {

    override fun getLoginState() = state
    private val state = BlikEncourageLoginMapper.instance.create()

    override fun createPresenter(entity: Placeholder) = when (entity) {

        is EncourageMainState.Consent -> {
            // Opens the activation screen once the login has completed
            navigationService.setPendingTask(NavigationTask.Deferred(action = NavigateToActivation))
            // The returned state carries only the login view; the step on to activation exists
            // solely in the task queued just above.
            LoginState.Presented(presentationFactory.createDefaultLoginPresentation())
        }

        is EncourageMainState.Declined ->
            LoginState.Hidden

        else ->
            InteractionUtils.handleUnhandledInteraction(
                entity,
                LoginDefaultStateProvider
            )
    }
}
