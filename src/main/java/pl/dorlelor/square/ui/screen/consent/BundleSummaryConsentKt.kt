/*
 * Draws the summary consent screen for a bundle with the same consentView and DataSection as the
 * editable screen, but with no source account or owner pickers. Besides accept and cancel, it
 * passes an extra action that calls host.navBack2Screens().
 */
package pl.dorlelor.square.ui.screen.consent

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.consent.presentation.BundleSummaryConsentModel
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract

@Composable
internal fun RenderContext.BundleSummaryConsentContent(
    model: BundleSummaryConsentModel,
    enabled: Boolean,
    onProceedClick: () -> Unit,
    onCancelClick: () -> Unit,
    onTransferClick: (idx: Int) -> Unit,
    onForeignRatesAndFeesClick: (ExchangeRatesTableContract) -> Unit,
) {
    // Only this screen supplies onExtraClick. The editable screen leaves it out of its consentView
    // call.
    consentView(
        shouldHandleBackNavigation = enabled,
        model = model,
        onExtraClick = { host.navBack2Screens() },
        onAcceptClick = onProceedClick,
        onCancelClick = onCancelClick
    ) {
        ScreenComponent {
            // This uses the same DataSection as the editable screen, so both screens give the
            // click callbacks the same meaning.
            DataSection(
                dataModel = model.dataModel,
                bundleDetails = model.bundleDetails,
                onTransferClick = onTransferClick,
                onForeignRatesAndFeesClick = onForeignRatesAndFeesClick
            )
        }
    }
}
