/*
 * Renders the BLIK activation starter and turns its taps into navigation. show sets the title and
 * draws a skeleton until the presentation's domain state yields a model. It then hands the loaded
 * form presenter and a click callback to the activation view. Each click asks the presentation for
 * a BlikActivationState, and handleState maps that state to a result screen, the phone assignment,
 * an external service, going back, or nothing. pushBlikActivationScreen registers the screen under
 * its route with its required features, and navigateToActivation is a second name for it.
 */
package pl.dorlelor.square.app.screen.blik.activation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.blik.activation.presentation.ActivationScreen
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationFormPresenter
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationState
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentScreen
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.blik.settings.addScreenRoute
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.screen.blik.activation.BlikActivation
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * The BLIK activation starter: source account, disclaimer and shortcut sections with proceed and
 * resign below (ui.screen.blik.activation.BlikActivation), under the route the phone assignment
 * returns to ("pl.dorlelor.user.home.blik.activation"). BlikActivationComposables holds the render
 * and skeleton lambdas.
 */
object BlikActivationScreen {

    @Composable
    fun show(renderContext: RenderContext, presentation: ActivationScreen) {
        renderContext.setupTitle(presentation.header)
        // Remembered per context and presentation, so the view keeps a stable callback across
        // recompositions and a new presentation gets a new one. The cast to Placeholder fails for
        // any other item, null included.
        val onItemClick = remember(renderContext, presentation) {
            { item: Any? -> renderContext.handleState(presentation.createPresenter(item as Placeholder)) }
        }
        // The second skeleton lambda is drawn while the domain state loads. The loaded model is
        // cast to the form presenter, so a model of another type fails here.
        SkeletonLoading(
            state = presentation.domainState,
            loading = BlikActivationComposables.activationScreenLambda2,
        ) { model ->
            BlikActivation(model as BlikActivationFormPresenter, onItemClick)
        }
    }

    private fun RenderContext.handleState(state: BlikActivationState) {
        // HiddenState triggers no navigation and leaves the screen as it is. Each other state
        // either shows a task's result, hands off to an external service or goes back.
        when (state) {
            // Registration: its authorization result goes to the common result handling.
            is BlikActivationState.ResultAvailable -> getNavFeature().showWithDefaults(state.result) {
                handleAuthorizationResult(it as PresentationResult)
            }
            // With the secondary option checked the task yields the phone assignment instead.
            is BlikActivationState.ResultFailed -> getNavFeature().showWithDefaults(state.presentation) {
                addScreenRoute(it as PhoneAssignmentScreen)
            }
            is BlikActivationState.ExternalPresented -> navigateToExternalService(state.presentation)
            // Resigning leaves the starter.
            BlikActivationState.EmptyState -> host.goBack()
            BlikActivationState.HiddenState -> Unit
        }
    }
}

fun RenderContext.pushBlikActivationScreen(presentation: ActivationScreen) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.blik.activation") {
            // The starter needs the navigation bar and the always-dismissible feature, unlike the
            // encouragement dashboard, which asks only for the bar.
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
        },
        createDefault(presentation, content = BlikActivationComposables.activationScreenLambda1),
    )
}

fun RenderContext.navigateToActivation(presentation: ActivationScreen) = pushBlikActivationScreen(presentation)
