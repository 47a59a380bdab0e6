/*
 * Builds the editable agreement screen of the consent flow and pushes it onto navigation.
 * pushAgreementEditableScreen renders AgreementEditableScreen under a fixed route that requires a
 * navigation bar and always-dismissible behaviour and expels AlwaysVisibleNavFeature. The screen
 * sets up the top bar, hides the header bar and forwards each value from the presenter's
 * consentState to handleAction. When the consent widget's first callback fires, it observes
 * agreementState through the nav feature and pushes the summary screen with the delivered
 * AgreementScreen and the same title.
 */
package pl.dorlelor.square.app.screen.services.consent.agreement

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.consent.presentation.agreement.AgreementPresenter
import pl.dorlelor.square.app.feature.consent.presentation.agreement.AgreementScreen
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentAction
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupHideHeaderBar
import pl.dorlelor.square.app.screen.services.consent.bindPresentation
import pl.dorlelor.square.app.screen.services.consent.handleAction
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.show
import pl.dorlelor.square.ui.screen.consent.AgreementEditableConsent
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.app.nav.resetTopBar
import pl.dorlelor.square.app.nav.setTitle

@Composable
private fun RenderContext.AgreementEditableScreen(
    presentation: AgreementPresenter,
    title: RichText?,
) {
    // A null title leaves the bar's title as it is, while resetTopBar runs in both cases.
    SetupFeature<NavigationBarFeature> {
        title?.let { setTitle(this@AgreementEditableScreen, it) }
        resetTopBar(this@AgreementEditableScreen)
    }
    setupHideHeaderBar()

    // Each published value is cast to ConsentAction, so a value of any other type throws
    // ClassCastException.
    PublishObservableEffect(presentation.consentState) { handleAction(it as ConsentAction) }

    // The second argument is always true here, whereas the summary screen derives the same flag
    // from isAgreed.
    AgreementEditableConsent(
        presentation.agreementDetails,
        true,
        {
            // The value delivered by agreementState must be an AgreementScreen, and the title is
            // passed on so the summary screen keeps the same heading.
            getNavFeature().show(presentation.agreementState) {
                this@AgreementEditableScreen.pushAgreementSummaryScreen(it as AgreementScreen, title)
            }
        },
        { bindPresentation(presentation) },
    )
}

fun RenderContext.pushAgreementEditableScreen(
    presentation: AgreementPresenter,
    title: RichText?,
) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.consent.agreement.editable") {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible,
            )
            // This route has the same required and expelled features as the summary route, so
            // moving from this screen to the summary keeps the same navigation chrome.
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        render(presentation) { presenter ->
            AgreementEditableScreen(presenter, title)
        },
    )
}
