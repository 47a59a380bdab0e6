/*
 * Shows the editable step of a single consent and passes the user on to its summary step.
 * pushSingleEditableSummaryConsentScreen registers the screen with its navigation options and
 * renders renderEditableScreen. That function sets up the navigation bar, hides the header bar,
 * forwards consent actions from the presentation's consentState to handleAction, and draws the
 * content. Opening the consent overview shows a modal built from singleConsentState. A detail
 * screen returned when that modal is dismissed is pushed as the summary screen with the same rich
 * title. The two private helpers fit the shared modal and content calls to the types this screen
 * uses.
 */
package pl.dorlelor.square.app.screen.services.consent.single

import pl.dorlelor.square.app.nav.setTitle
import pl.dorlelor.square.app.nav.resetTopBar
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.consent.presentation.SingleEditableConsentModel
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract
import pl.dorlelor.square.app.feature.consent.presentation.single.SingleConsentDetailScreen
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.consent.presentation.single.SingleConsentScreen
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getSession
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupHideHeaderBar
import pl.dorlelor.square.app.screen.payments.transfer.rates.navigateToForeignRates
import pl.dorlelor.square.app.screen.services.consent.bindPresentation
import pl.dorlelor.square.app.screen.services.consent.handleAction
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.screen.consent.singleEditableConsentContent
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.app.nav.SetupFeature

/**
 * Composes the editable screen for one presentation. Each remember is keyed on what its lambda
 * captures, so a new context, presentation or title gives new callbacks, and a recomposition with
 * the same values reuses the old ones.
 */
@Composable
private fun RenderContext.renderEditableScreen(
    presentationScreen: SingleConsentScreen,
    richTitle: RichText?
) {
    // The navigation bar setup sets the title only when a rich title is given. It resets the top
    // bar in every case, after the title step.
    val navFeatureDef: (NavigationBarFeature) -> Unit = remember(richTitle, this) {
        {
            richTitle?.let { richText -> it.setTitle(this, richText) }
            it.resetTopBar(this)
        }
    }
    SetupFeature<NavigationBarFeature>(navFeatureDef)

    setupHideHeaderBar()
    // Each consent action that the presentation's consentState publishes goes to handleAction on
    // this render context.
    PublishObservableEffect(
        observableParams = presentationScreen.consentState,
        onEffect = remember(this) { { handleAction(it) } }
    )

    // The editable screen always reports the consent as accepted, while the summary screen derives
    // its flags from isConsentAccepted.
    singleEditableConsentContent(
        model = presentationScreen.bundleSummary,
        isAccepted = true,
        onConsentOverviewClick = remember(this, presentationScreen, richTitle) {
            {
                // The modal's task is the presentation's singleConsentState. A dismissal that
                // yields a detail screen moves the flow to the summary screen and carries the same
                // rich title, which is why richTitle is a remember key here.
                getNavFeature().showWithDefaults(
                    modalScreenFactory = presentationScreen.singleConsentState,
                    onDismissed = {
                        // A missing result means the modal was closed without a consent detail
                        it?.let { pushSingleSummaryConsentScreen(it, richTitle) }
                    }
                )
            }
        },
        confirmRules = remember(this, presentationScreen) { { bindPresentation(presentationScreen) } },
        onForeignCurrencyTableClick = remember(this) {
            { navigateToForeignRates(getSession().createRoute(it)) }
        }
    )
}

/**
 * Pushes the editable step under its own route name and renders the given presentation through
 * renderEditableScreen, passing the title along unchanged.
 */
fun RenderContext.pushSingleEditableSummaryConsentScreen(
    presentation: SingleConsentScreen,
    richTitle: RichText?
) =
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.consent.editable") {
            // This screen requires a navigation bar feature and AlwaysDismissible, the same pair
            // the summary screen requires.
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
            // AlwaysVisibleNavFeature is expelled here, as it is on the summary screen.
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        render(presentation) {
            renderEditableScreen(
                presentationScreen = it,
                richTitle = richTitle
            )
        }
    )

// The modal yields the consent detail to show, or null when it was closed without one.
private fun SnackbarFeature.showWithDefaults(modalScreenFactory: GuardedTask, onDismissed: (SingleConsentDetailScreen?) -> Unit) =
    showWithDefaults(modalScreenFactory) { onDismissed(it as SingleConsentDetailScreen?) }

// The editable consent content in the form this screen calls it, joined by role as the summary screen's:
// the overview click accepts, confirmRules takes the cancel slot, the accepted flag is the editable one.
@Composable
private fun RenderContext.singleEditableConsentContent(
    model: SingleEditableConsentModel,
    isAccepted: Boolean,
    onConsentOverviewClick: () -> Unit,
    confirmRules: () -> Unit,
    onForeignCurrencyTableClick: (ExchangeRatesTableContract) -> Unit,
) {
    singleEditableConsentContent(model, isAccepted, onConsentOverviewClick, confirmRules, onForeignCurrencyTableClick)
}
