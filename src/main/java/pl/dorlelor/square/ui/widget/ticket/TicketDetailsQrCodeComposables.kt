/*
 * Exposes a shared composable lambda that emits nothing when invoked.
 */
package pl.dorlelor.square.ui.widget.ticket

import androidx.compose.runtime.Composable

object TicketDetailsQrCodeComposables {
    // Empty composable content
    val qrCodeLambda: @Composable () -> Unit = {}
}
