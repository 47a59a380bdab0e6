package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.screen.transfer.PhoneTransferFormLoading

/**
 * Cached Compose lambda blocks for the phone transfer screen.
 *
 * Keeps the skeleton content as a singleton instead of
 * recreating inline lambdas on every recomposition.
 */
@Suppress(names = ["ObjectPropertyName"])
internal object PhoneTransferComposables {

    /**
     * One shared instance, so the skeleton lambda is not rebuilt on every recomposition.
     */
    val skeleton: @Composable () -> Unit = {
        PhoneTransferFormLoading()
    }
}
