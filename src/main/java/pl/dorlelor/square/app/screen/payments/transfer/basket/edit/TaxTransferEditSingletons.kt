/*
 * Keeps the tax edit screen's content lambda, which renders through renderScreen, and a loading
 * preview taken from the domestic form.
 */
package pl.dorlelor.square.app.screen.payments.transfer.basket.edit

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.tax.TaxBasketEditScreen
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.basket.edit.DomesticTransferFormEditLoading

/** Shared composable lambdas of the tax transfer edit screen. */
object TaxTransferEditSingletons {
    /**
     * Hands both the receiver context and the presentation to renderScreen.
     */
    val screenLambda: @Composable RenderContext.(TaxBasketEditScreen) -> Unit = {
        renderScreen(this, it)
    }
    /**
     * The tax screen reuses the domestic form's loading layout.
     */
    val previewLambda: @Composable () -> Unit = {
        DomesticTransferFormEditLoading()
    }
}
