package pl.dorlelor.square.ui.widget.history

import androidx.compose.runtime.Composable

/**
 * Composable lambda singletons used by history.kt.
 */
object HistoryComposables {
    val historyLambda1: @Composable () -> Unit = {
        HistoryEmpty()
    }

    val historyLambda2: @Composable () -> Unit = {
        HistoryEmpty()
    }

    // Unlike the first two lambdas, this one emits nothing.
    val historyLambda3: @Composable () -> Unit = {}
}
