/*
 * Shows one consent bundle's details and opens that screen. navigateToBundleDetails renders a
 * BundleScreen with a navigation bar and dismissal required and AlwaysVisibleNavFeature excluded.
 * The composable sets the bundle's title, hands consent-state actions to handleAction, and draws
 * the bundle content, where choosing an exchange rate opens the matching rates table.
 */
package pl.dorlelor.square.app.screen.services.consent.bundle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pl.dorlelor.square.app.feature.consent.presentation.bundle.BundleScreen
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.getSession
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.payments.transfer.rates.navigateToForeignRates
import pl.dorlelor.square.app.screen.services.consent.handleAction
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.navOptions
import pl.dorlelor.square.ui.screen.consent.BundleTransferDetailsContent
import pl.dorlelor.square.ui.util.PublishObservableEffect

/**
 * Shows the details of a single consent bundle.
 */
@Composable
@Suppress("FunctionName")
private fun BundleDetailsScreen(
    renderContext: RenderContext,
    presentation: BundleScreen,
) {
    val bundleDetails = presentation.bundleDetails
    setupTitle(renderContext, bundleDetails.title)
    // Actions that consentState publishes go to handleAction while the screen is composed;
    // remembering the callback on renderContext keeps it the same across recompositions.
    PublishObservableEffect(
        observable = presentation.consentState,
        onEffect = remember(renderContext) {
            { action ->
                handleAction(renderContext, action)
            }
        },
    )

    // Remembered on renderContext so the content gets the same callback across recompositions.
    val navigateToDetailsPage =
        remember(renderContext) {
            { exchangeRate: ExchangeRatesTableContract ->
                val item = getSession(renderContext).select(exchangeRate)
                // The item is the rates-table screen that the session builds for the chosen rate.
                navigateToForeignRates(renderContext, item)
            }
        }
    BundleTransferDetailsContent(
        renderContext = renderContext,
        presentation = bundleDetails,
        onNavigateToDetails = navigateToDetailsPage,
    )
}

/**
 * Opens the details screen of the given bundle.
 */
fun RenderContext.navigateToBundleDetails(
    presentation: BundleScreen,
) {
    renderWithOptions(
        options = navOptions {
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
            // AlwaysVisibleNavFeature is kept off this screen.
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        content = render(presentation) { BundleDetailsScreen(this, it) },
    )
}
