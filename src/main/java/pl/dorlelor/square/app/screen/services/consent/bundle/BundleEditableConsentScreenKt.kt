package pl.dorlelor.square.app.screen.services.consent.bundle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.consent.presentation.bundle.BundleListScreen
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.getSession
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupHideHeaderBar
import pl.dorlelor.square.app.screen.payments.transfer.rates.navigateToForeignRates
import pl.dorlelor.square.app.screen.services.consent.bindPresentation
import pl.dorlelor.square.app.screen.services.consent.handleAction
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.screen.consent.bundleEditableConsentContent
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.app.nav.resetTopBar
import pl.dorlelor.square.app.nav.setTitle

/**
 * An editable bundle screen offers the Bundle Consent view with
 * user input for consent management.
 *
 * @param title optional title shown in the navigation bar
 */
@Composable
@Suppress("FunctionName")
private fun BundleEditableConsentScreen(
    renderContext: RenderContext,
    presentation: BundleListScreen,
    title: RichText?,
) {
    // The title is set only when it is non-null. resetTopBar runs in either case, after the title.
    renderContext.SetupFeature<NavigationBarFeature> {
        if (title != null) {
            setTitle(renderContext, title)
        }
        resetTopBar(renderContext)
    }
    setupHideHeaderBar(renderContext)

    PublishObservableEffect(
        observable = presentation.consentState,
        onEffect = remember(renderContext) {
            { action ->
                handleAction(renderContext, action)
            }
        },
    )

    // Each callback is remembered with every value it captures as a key. A new presentation or
    // title then yields a fresh lambda, not one holding stale values.
    bundleEditableConsentContent(
        renderContext = renderContext,
        state = presentation.bundleSummary,
        hasBorder = true,
        onConsentRequested = remember(renderContext, presentation, title) {
            {
                // The summary screen is pushed only when the shown bundle state returns a
                // document. A null result ends the flow with no navigation.
                getNavFeature(renderContext).showWithDefaults(presentation.bundleState) { document ->
                    if (document != null) {
                        pushSummaryScreen(renderContext, document, title)
                    }
                }
            }
        },
        onAbortConsentRequested = remember(renderContext, presentation) {
            { bindPresentation(renderContext, presentation) }
        },
        onItemSelected = remember(renderContext, presentation) {
            { index ->
                val target = presentation.getBundleItem(index)
                // Opens a details screen for the bundle item at the selected index.
                renderContext.navigateToBundleDetails(target)
            }
        },
        onExchangeRate = remember(renderContext) {
            { exchangeRate: ExchangeRatesTableContract ->
                val item = getSession(renderContext).select(exchangeRate)
                navigateToForeignRates(renderContext, item)
            }
        },
    )
}

/**
 * Convenient navigation to the editable bundle.
 */
fun RenderContext.navigateToEditableConsent(
    presentation: BundleListScreen,
    title: RichText?,
) {
    // This is a named route. It requires and expels the same features as the details screen.
    renderWithOptions(
        navOptionsNamed("pl.dorlelor.user.home.consent.bundle.editable") {
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        content = render(presentation) {
            BundleEditableConsentScreen(
                renderContext = this,
                presentation = it,
                title = title,
            )
        },
    )
}
