/*
 * Builds the agreement summary screen that the editable agreement screen pushes, and registers it
 * under its own route. The top bar depends on presentation.isAgreed: an agreed summary gets the
 * default back action, and any other summary gets a reset bar. As on the editable screen,
 * consentState values go to handleAction. The consent widget receives the agreement details and
 * the negated isAgreed flag. Its callbacks observe agreementState and pass the result to
 * handleAuthorizationResult, close the host, or bind the presentation.
 */
package pl.dorlelor.square.app.screen.services.consent.agreement

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.consent.presentation.agreement.AgreementScreen
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentAction
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupHideHeaderBar
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.services.consent.bindPresentation
import pl.dorlelor.square.app.screen.services.consent.handleAction
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.show
import pl.dorlelor.square.ui.screen.consent.AgreementSummaryConsent
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.app.nav.resetTopBar
import pl.dorlelor.square.app.nav.setDefaultBackAction
import pl.dorlelor.square.app.nav.setTitle

@Composable
private fun RenderContext.AgreementSummaryScreen(
    presentation: AgreementScreen,
    title: RichText?,
) {
    // Once the agreement is accepted, back navigation is offered, and before that the bar is reset
    // as on the editable screen.
    SetupFeature<NavigationBarFeature> {
        title?.let { setTitle(this@AgreementSummaryScreen, it) }
        if (presentation.isAgreed) {
            setDefaultBackAction(this@AgreementSummaryScreen)
        } else {
            resetTopBar(this@AgreementSummaryScreen)
        }
    }
    setupHideHeaderBar()

    // The cast to ConsentAction throws ClassCastException if consentState publishes another type.
    PublishObservableEffect(presentation.consentState) { handleAction(it as ConsentAction) }

    // The flag is the inverse of isAgreed, so isAgreed false gives true, matching the editable
    // screen's fixed true, and isAgreed true gives false.
    AgreementSummaryConsent(
        presentation.agreementDetails,
        !presentation.isAgreed,
        {
            // Unlike the editable screen, the result here must be a PresentationResult and ends in
            // handleAuthorizationResult instead of pushing another screen.
            getNavFeature().show(presentation.agreementState) {
                handleAuthorizationResult(it as PresentationResult)
            }
        },
        { host.close() },
        { bindPresentation(presentation) },
    )
}

fun RenderContext.pushAgreementSummaryScreen(
    presentation: AgreementScreen,
    title: RichText?,
) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.consent.agreement.summary") {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible,
            )
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        render(presentation) { presenter ->
            AgreementSummaryScreen(presenter, title)
        },
    )
}
