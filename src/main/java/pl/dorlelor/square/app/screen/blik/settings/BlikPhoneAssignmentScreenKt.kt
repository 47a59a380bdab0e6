/*
 * Shows the BLIK phone assignment list. A route is registered with navigation options, and its
 * content waits on the screen's domain behind a skeleton loader. When an entity is tapped,
 * createPresenter turns it into a PhoneAssignmentState. Depending on that state, a result sheet
 * appears, navigation returns to an earlier BLIK destination or goes back, the PDF reader opens,
 * or nothing happens.
 */
package pl.dorlelor.square.app.screen.blik.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentScreen
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentScreen2
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentState
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.findDestination
import pl.dorlelor.square.app.screen.getParentEntry
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.screen.blik.settings.BlikActivationPhoneRegulationsLoading
import pl.dorlelor.square.ui.screen.blik.settings.BlikPhoneAssignment
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Content of the phone assignment route; the header becomes the title on every composition.
 */
@Composable
internal fun BlikPhoneAssignmentScreen(
    context: RenderContext,
    screen: PhoneAssignmentScreen,
) {
    with(screen) {
        context.setupTitle(header)
        // The list appears only once domain yields a model, cast here to PhoneAssignmentScreen2;
        // until then the regulations skeleton is shown. The click callback is remembered with
        // context and screen as keys, so a new one is built only when either of them changes.
        pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
            state = domain,
            loading = { BlikActivationPhoneRegulationsLoading() },
            content = { model ->
                BlikPhoneAssignment(
                    model = model as PhoneAssignmentScreen2,
                    onItemClick = remember(context, screen) {
                        { entity ->
                            context.handleEntitySelected(screen, entity)
                        }
                    }
                )
            }
        )
    }
}

private fun RenderContext.handleEntitySelected(
    screen: PhoneAssignmentScreen,
    entity: Placeholder,
) {
    // createPresenter maps the entity to a state; this function only acts on that state.
    when (val state = screen.createPresenter(entity)) {
        is PhoneAssignmentState.ResultReceived -> {
            // The sheet's button passes its value on as a PresentationResult to the authorization
            // handler.
            getNavFeature()
                .showWithDefaults(
                    action = state.result,
                    onButtonClick = { handleAuthorizationResult(it as PresentationResult) }
                )
        }

        // The || short-circuits, so activation is tried only when encouragement was not found. If
        // both are on the stack, navigation returns to encouragement.
        PhoneAssignmentState.Idle -> {
            // If the encouragement or activation destination is on a stack, navigation returns to it
            // and the handler ends there.
            if (host.renderer.routeToNamed("pl.dorlelor.user.home.blik.encouragement") ||
                host.renderer.routeToNamed("pl.dorlelor.user.home.blik.activation")
            ) return

            // This is reached only when neither destination was found.
            host.goBack()
        }

        is PhoneAssignmentState.ShowPresentation -> {
            // The presentation from the state opens in the PDF reader on top of this screen.
            navigateToPdfReader(state.presentation)
        }

        // Dismissed needs no action.
        PhoneAssignmentState.Dismissed -> Unit
    }
}

/**
 * Registers the phone_assignment route. The navigation bar and dismissal are required, and the
 * always-visible nav feature is removed while it shows.
 */
fun RenderContext.addScreenRoute(presentation: PhoneAssignmentScreen) {
    renderWithOptions(
        options = NavOptions("pl.dorlelor.user.home.blik.phone_assignment") {
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        content = RendererFactory(
            presentation = presentation,
            content = { BlikPhoneAssignmentScreen(this, it) }
        )
    )
}
