/*
 * Holds the full-screen loading composable, a lambda calling ScreenLoading.
 */
package pl.dorlelor.square.app.screen.highways

import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal val HighwaysLambda1: @Composable () -> Unit = {
    ScreenLoading()
}
