package pl.dorlelor.square.ui.view.switch_

import androidx.compose.runtime.Composable

/**
 * Shared instance, so every caller reuses the same no-op lambda.
 */
internal object AppSwitchComposables {
    // Shared composable lambda that renders nothing.
    val switchLambda: @Composable () -> Unit = {}
}
