package pl.dorlelor.square.ui.view.row

import androidx.compose.runtime.Composable

/**
 * One shared lambda instance, so every caller passes the same object.
 */
object ProductDetailActionButtonsSingletons {

    // Composable content that renders nothing
    val contentLambda: @Composable (List<*>) -> Unit = {}
}
