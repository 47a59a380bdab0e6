/*
 * Composable lambda that delegates entirely to ShowVasComplaintsScreenLoading, passing no
 * arguments.
 */
package pl.dorlelor.square.app.screen.parking.vehicles

import androidx.compose.runtime.Composable

internal val Lambda1Composable: @Composable () -> Unit = {
    ShowVasComplaintsScreenLoading()
}
