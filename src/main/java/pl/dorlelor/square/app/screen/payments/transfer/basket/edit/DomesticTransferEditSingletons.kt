/*
 * Holds the two lambdas the domestic edit screen relies on: one renders the screen inside a
 * RenderContext, the other draws its loading skeleton.
 */
package pl.dorlelor.square.app.screen.payments.transfer.basket.edit

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.domestic.DomesticBasketEditScreen
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.basket.edit.DomesticTransferFormEditLoading

/** Shared composable lambdas of the domestic transfer edit screen. */
object DomesticTransferEditSingletons {
    /**
     * Passes the receiver RenderContext as the explicit first argument.
     */
    val screenLambda: @Composable RenderContext.(DomesticBasketEditScreen) -> Unit = {
        DomesticTransferEditScreen(this, it)
    }
    /**
     * Form passes this lambda as the skeleton of SkeletonLoading.
     */
    val previewLambda: @Composable () -> Unit = {
        DomesticTransferFormEditLoading()
    }
}
