/*
 * Shows an agreement step as a list of entities. A route is registered with navigation options,
 * and its content waits on the screen's guardedTask behind a skeleton loader. When an entity is
 * tapped, the screen turns it into a PhoneAssignmentState, and that state picks the next step: a
 * result sheet, a return to the previous screen, the PDF reader, or nothing.
 */
package pl.dorlelor.square.app.screen.blik.processAgreement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.blik.processAgreement.ProcessAgreementScreen
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentScreen2
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentState
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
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
 * Content of the route. The title from screen.text is set on every composition. The list appears
 * only once guardedTask yields a model, which is cast to PhoneAssignmentScreen2 for the list
 * widget.
 */
@Composable
private fun BlikExtendedTransferRequestAgreementScreen(
    context: RenderContext,
    screen: ProcessAgreementScreen,
) {
    // remember without keys keeps one callback across recompositions, so it stays bound to the
    // context and screen from the first composition.
    val onEntitySelected = remember {
        { entity: Placeholder -> context.handleEntitySelected(screen, entity) }
    }
    with(screen) {
        context.setupTitle(screen.text)
        pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
            state = guardedTask,
            loading = { BlikActivationPhoneRegulationsLoading() },
            content = { model ->
                BlikPhoneAssignment(
                    model = model as PhoneAssignmentScreen2,
                    onItemClick = onEntitySelected
                )
            }
        )
    }
}

private fun RenderContext.handleEntitySelected(
    screen: ProcessAgreementScreen,
    entity: Placeholder,
) {
    // The screen alone maps the entity to a state; this function only acts on that state.
    when (val state = screen.createState(entity)) {
        is PhoneAssignmentState.ResultReceived -> {
            // The result is shown with the feature's defaults, and its button passes the clicked
            // value on as a PresentationResult.
            getNavFeature()
                .showWithDefaults(
                    action = state.result,
                    onButtonClick = { handleAuthorizationResult(it as PresentationResult) }
                )
        }

        // Idle means nothing more is needed here, so the renderer pops this screen.
        PhoneAssignmentState.Idle -> host.renderer.goBack()

        is PhoneAssignmentState.ShowPresentation -> {
            navigateToPdfReader(state.presentation)
        }

        // Dismissed needs no action.
        PhoneAssignmentState.Dismissed -> Unit
    }
}

/**
 * Registers the route under its name. The navigation bar and dismissal are required, and the
 * always-visible nav feature is removed while this screen shows.
 */
fun RenderContext.addScreenRoute(presentation: ProcessAgreementScreen) {
    renderWithOptions(
        options = NavOptions("pl.dorlelor.user.home.blik.extended_transfer_request_agreement") {
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        content = RendererFactory(
            presentation = presentation,
            content = { BlikExtendedTransferRequestAgreementScreen(this, it) }
        )
    )
}

/**
 * Public entry point that only delegates to addScreenRoute.
 */
fun RenderContext.navigateToProcessAgreement(presentation: ProcessAgreementScreen) = addScreenRoute(presentation)

/** [navigateToProcessAgreement] with the render context as first argument (the defined recipient details' BLIK agreement). */
@JvmName("navigateToProcessAgreementOf")
fun navigateToProcessAgreement(renderContext: RenderContext, presentation: ProcessAgreementScreen) =
    renderContext.navigateToProcessAgreement(presentation)
