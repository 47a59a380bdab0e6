/*
 * Shows the summary step of a single consent, which the editable step opens, and lets the user
 * authorize it. pushSingleSummaryConsentScreen registers the route and renders
 * renderSummaryScreen, whose top bar and loading indicator follow isConsentAccepted. An accepted
 * consent gets the default back action and no loading indicator. An unaccepted one gets a reset
 * top bar and a visible loading indicator. Authorizing opens a modal from singleConsentState and
 * passes its PresentationResult to handleAuthorizationResult. The internal helpers at the end cast
 * untyped values: published actions to ConsentAction, and data-list rows to
 * ExchangeRatesTableContract when building the rates route.
 */
package pl.dorlelor.square.app.screen.services.consent.single

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.ui.nav.feature.SnackbarFeature
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.consent.presentation.single.SingleConsentDetailScreen
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getSession
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupHideHeaderBar
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.payments.transfer.rates.navigateToForeignRates
import pl.dorlelor.square.app.screen.services.consent.bindPresentation
import pl.dorlelor.square.app.screen.services.consent.handleAction
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.screen.consent.singleSummaryConsentContent
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.app.nav.resetTopBar
import pl.dorlelor.square.app.nav.setDefaultBackAction
import pl.dorlelor.square.app.nav.setTitle
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.session.AppComponent
import pl.dorlelor.square.app.feature.consent.presentation.base.ConsentAction
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableScreen

/**
 * Composes the summary for one detail screen. The navigation bar lambda is keyed on
 * presentationScreen as well, because it reads isConsentAccepted.
 */
@Composable
private fun RenderContext.renderSummaryScreen(
    presentationScreen: SingleConsentDetailScreen,
    richTitle: RichText?
) {
    SetupFeature<NavigationBarFeature>(remember(richTitle, this, presentationScreen) {
        {
            // The title is set only when one is given, and the render context is passed by label
            // to each top bar call.
            richTitle?.let { richText -> setTitle(this@renderSummaryScreen, richText) }
            // For example, an accepted consent gets setDefaultBackAction and an unaccepted one
            // gets resetTopBar; the title step before this branch is the same in both cases.
            if (presentationScreen.isConsentAccepted) {
                setDefaultBackAction(this@renderSummaryScreen)
            } else {
                resetTopBar(this@renderSummaryScreen)
            }
        }
    })
    setupHideHeaderBar()
    PublishObservableEffect(
        observableParams = presentationScreen.consentState,
        onEffect = remember(this) { { handleAction(it) } }
    )
    // The loading indicator is visible exactly while the consent is not accepted, so an unaccepted
    // consent gives true here.
    val isNotAccepted = !presentationScreen.isConsentAccepted

    // Authorizing opens the modal from singleConsentState, and the private overload casts its
    // result to PresentationResult before handleAuthorizationResult handles it. A rates table
    // click builds its route through createRoute on getSession(), so a row that is not an
    // ExchangeRatesTableContract reaches createExchangeRatesPresenter as null.
    singleSummaryConsentContent(
        model = presentationScreen.singleConsentDetails,
        isLoadingVisible = isNotAccepted,
        onAuthorize = remember(this, presentationScreen) {
            { getNavFeature().showWithDefaults(modalScreenFactory = presentationScreen.singleConsentState) { handleAuthorizationResult(it) } }
        },
        confirmRules = remember(this, presentationScreen) { { bindPresentation(presentationScreen) } },
        onForeignCurrencyTableClick = remember(this) {
            { navigateToForeignRates(getSession().createRoute(it)) }
        }
    )
}

/**
 * Pushes the summary step under its own route name with the same required and expelled features as
 * the editable step. The editable screen calls this after its modal returns a detail screen.
 */
fun RenderContext.pushSingleSummaryConsentScreen(
    presentation: SingleConsentDetailScreen,
    richTitle: RichText?
) =
    renderWithOptions(
        options = NavOptions("pl.dorlelor.user.home.consent.summary") {
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        content = render(presentation) {
            // The rich title given to the push is handed straight to the composed summary.
            renderSummaryScreen(presentationScreen = it, richTitle = richTitle)
        }
    )

// The authorization modal's result is a presentation result.
private fun SnackbarFeature.showWithDefaults(modalScreenFactory: GuardedTask, onResult: (PresentationResult) -> Unit) =
    showWithDefaults(modalScreenFactory) { onResult(it as PresentationResult) }

// The single consent screens' calls in the forms they are written in.

/** The consent actions the consent state publishes, handed on while the screen is composed. */
@Composable
internal fun PublishObservableEffect(
    observableParams: ReadOnlyStateHolder<*>?,
    onEffect: (ConsentAction) -> Unit,
) = PublishObservableEffect(observableParams) { onEffect(it as ConsentAction) }

/**
 * The exchange rates table for a row of the consent's data list (createExchangeRatesPresenter under
 * the name the screens call): a row that names a rates table opens that one, any other the general table.
 */
internal fun AppComponent.createRoute(item: Any?): ExchangeRatesTableScreen =
    createExchangeRatesPresenter(item as? ExchangeRatesTableContract)
