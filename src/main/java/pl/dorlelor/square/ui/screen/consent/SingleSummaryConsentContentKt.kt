package pl.dorlelor.square.ui.screen.consent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.net.URL
import pl.dorlelor.square.app.feature.consent.presentation.SingleSummaryConsentModel
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract

/**
 * Wraps the consent screen around one card holding the data list; the extra (verify data) button goes
 * back to the editable screen that opened this summary, and taps
 * on foreign rates and fees pass on a URL that may be null.
 */
@Composable
fun RenderContext.singleSummaryConsentContent(
    model: SingleSummaryConsentModel,
    isLoadingVisible: Boolean,
    onAuthorize: () -> Unit,
    confirmRules: () -> Unit,
    onForeignCurrencyTableClick: (ExchangeRatesTableContract) -> Unit
) {
    // Remembered per render context so the back action keeps a stable identity across recompositions.
    val onHelpClick: () -> Unit = remember(this) { { host.goBack() } }
    consentView(
        model,
        isLoadingVisible,
        onAuthorize,
        onHelpClick,
        confirmRules
    ) {
        ScreenComponent {
            ComponentCard {
                dataListSection(model.dataModel, onForeignCurrencyTableClick)
            }
        }
    }
}
