/*
 * Shows the account activation agreement as a navigable screen and routes what the user does on
 * it. navigateToNextStep, which each public entry point calls, opens the screen under a navigation
 * name. ActivationAgreementScreen renders it from the presenter's state. Each click is turned by
 * the presenter into an AgreementNavigation action that leads to a PDF, an external service, a
 * follow-up flow, or closing back to the first agreement screen.
 */
package pl.dorlelor.square.app.screen.activation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementContent
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementNavigation
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.screen.activation.ActivationAgreementContent
import pl.dorlelor.square.ui.screen.activation.ActivationAgreementLoading
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

/**
 * Sets the title from the presenter's text, shows the skeleton loader until proceed() yields a
 * model, then renders that model as AgreementContent.
 */
@Composable
private fun ActivationAgreementScreen(renderContext: RenderContext, presentation: AgreementPresenter) {
    setupTitle(renderContext, presentation.text())
    // The click lambda is remembered with renderContext and presentation as keys, so
    // recompositions keep the same instance until either of them changes.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        state = presentation.proceed(),
        loading = { ActivationAgreementLoading() },
    ) { model ->
        ActivationAgreementContent(
            model = model as AgreementContent,
            onClick =
                remember(renderContext, presentation) {
                    { placeholder: Placeholder ->
                        handleAgreementAction(renderContext, placeholder, presentation)
                    }
                },
        )
    }
}

private fun handleAgreementAction(
    renderContext: RenderContext,
    placeholder: Placeholder,
    presentation: AgreementPresenter,
) {
    // The presenter decides the action for the clicked placeholder, and this code only performs
    // the navigation that action names.
    when (val action = presentation.navigate(placeholder)) {
        is AgreementNavigation.Proceed -> handleAgreementResultAction(renderContext, action)
        is AgreementNavigation.ShowPdf -> renderContext.navigateToPdfReader(action.presentation)
        is AgreementNavigation.ShowExternal ->
            navigateToExternalService(renderContext, action.presentation)
        // Looks up the screen registered under the regulations name, the name every entry point
        // below opens the first agreement screen with, and promotes its host to default. If no
        // such screen exists, the safe calls make this do nothing.
        AgreementNavigation.Close ->
            renderContext.host
                .renderNamed("pl.dorlelor.user.home.tab_services.services.acceptAgreement.regulations")
                ?.host
                ?.promoteToDefault()
        // Back needs no navigation here.
        AgreementNavigation.Back -> Unit
    }
}

private fun handleAgreementResultAction(renderContext: RenderContext, action: AgreementNavigation.Proceed) {
    // The result callback runs after the proceed flow ends. Resumed pushes another agreement
    // screen under the next_step name, so follow-up screens never take the regulations name that
    // Close looks for.
    renderContext.getNavFeature().showWithDefaults(action.proceed) { result ->
        when (result) {
            is AgreementPresenter.AgreementPresenterOutcome.Authorized ->
                renderContext.handleAuthorizationResult(result.authorizationResult)
            is AgreementPresenter.AgreementPresenterOutcome.Resumed ->
                renderContext.navigateToNextStep(
                    result.agreementPresentation,
                    "pl.dorlelor.user.home.tab_services.services.acceptAgreement.next_step",
                )
        }
    }
}

fun RenderContext.navigateToNextStep(
    presentation: AgreementPresenter,
    nextStep: String? = null,
) {
    renderWithOptions(
        options =
            // Without an explicit step name the regulations screen name is used.
            navOptionsNamed(nextStep ?: "pl.dorlelor.user.home.tab_services.services.acceptAgreement.regulations") {
                // Each agreement screen requires the navigation bar and is always dismissible.
                addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
                // AlwaysVisibleNavFeature is listed as expelled for this screen.
                addExpelledFeatures(AlwaysVisibleNavFeature::class)
            },
        content = createDefault(presentation) { ActivationAgreementScreen(this, it) },
    )
}

/**
 * Like every entry point below, this passes no step name and so opens the screen under the
 * regulations name.
 */
fun RenderContext.navigateToAgreement(presentation: AgreementPresenter) = navigateToNextStep(presentation)

fun RenderContext.pushAgreementScreen(presentation: AgreementPresenter) = navigateToNextStep(presentation)

fun RenderContext.openAgreement(presentation: AgreementPresenter) = navigateToNextStep(presentation)

// The VAS settings' name for the account activation agreement (Activate / ChangeAccount).
fun RenderContext.showActivateAccount(presentation: AgreementPresenter) = navigateToNextStep(presentation)

// The form the benefits program's routes call, with the render context as argument.
fun navigateToNextStep(renderContext: RenderContext, presentation: AgreementPresenter) = renderContext.navigateToNextStep(presentation)

// The currency exchange's names for the account activation agreement (the transaction form's and the rates' activate
// action; both hand on the exchange's AgreementPresenter).
fun RenderContext.openActivation(presentation: AgreementPresenter) = navigateToNextStep(presentation)

/**
 * Same behaviour as openActivation, under another name.
 */
fun RenderContext.openActivationAgreement(presentation: AgreementPresenter) = navigateToNextStep(presentation)
