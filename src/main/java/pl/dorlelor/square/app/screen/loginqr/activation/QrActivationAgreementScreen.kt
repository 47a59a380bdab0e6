/*
 * Shows the QR-login activation agreement and turns the user's answer into the next navigation
 * step. navigateToAgreement renders ActivationAgreementScreen with the given presentation under
 * fixed nav options. That composable sets the title and passes presentation.strings to
 * SkeletonLoading, and the content's callback hands each Placeholder to handleAgreementResult.
 * There the presentation turns the placeholder into an action, which is either shown through the
 * nav feature or ignored.
 */
package pl.dorlelor.square.app.screen.loginqr.activation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementContent
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.loginQr.LoginQrScreen
import pl.dorlelor.square.app.feature.loginQr.agreement.LoginQrAgreementAction
import pl.dorlelor.square.app.feature.loginQr.agreement.LoginQrAgreementScreen
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.getParentEntry
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.loginqr.navigateToLoginQrDetails
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.screen.activation.ActivationAgreementContent
import pl.dorlelor.square.ui.screen.activation.ActivationAgreementLoading
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
private fun ActivationAgreementScreen(
    renderContext: RenderContext,
    presentation: LoginQrAgreementScreen
) {
    setupTitle(renderContext, presentation.header)

    // The loaded model must be an AgreementContent because of the as cast. The callback is
    // remembered with renderContext and presentation as keys, so a new one is built only when
    // either of them changes.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        presentation.strings,
        loading = { ActivationAgreementLoading() }
    ) { model ->
        ActivationAgreementContent(
            model as AgreementContent,
            remember<(Placeholder) -> Unit>(renderContext, presentation) {
                { handleAgreementResult(renderContext, it, presentation) }
            }
        )
    }
}

private fun handleAgreementResult(
    renderContext: RenderContext,
    placeholder: Placeholder,
    presentation: LoginQrAgreementScreen
) {
    // A domain action's button opens login-QR details from the parent entry and does nothing if
    // there is no parent. A result action's button goes to handleAuthorizationResult. The button
    // value is cast to LoginQrScreen or PresentationResult respectively.
    when (val action = presentation.createPresenter(placeholder)) {
        is LoginQrAgreementAction.DomainAction -> renderContext.getNavFeature().showWithDefaults(action.action, onButtonClick = { renderContext.getParentEntry()?.navigateToLoginQrDetails(it as LoginQrScreen) })
        is LoginQrAgreementAction.ResultAction -> renderContext.getNavFeature().showWithDefaults(action.result, onButtonClick = { handleAuthorizationResult(renderContext, it as PresentationResult) })
        // Nothing to do when the agreement was cancelled
        LoginQrAgreementAction.CancelAction -> {}
    }
}

fun RenderContext.navigateToAgreement(
    presentation: LoginQrAgreementScreen
) {
    // The agreement requires the navigation bar and must always be dismissible, while
    // AlwaysVisibleNavFeature is expelled from this destination.
    val options = NavOptions {
        addRequiredFeatures(
            NavigationBarFeature(),
            AlwaysDismissible
        )
        addExpelledFeatures(AlwaysVisibleNavFeature::class)
    }
    val factory = render(presentation) { ActivationAgreementScreen(this, it) }

    renderWithOptions(options, factory)
}
