package pl.dorlelor.square.ui.widget.history

import androidx.compose.runtime.Composable

/**
 * Composable lambda singleton used by last_transactions.kt.
 */
object LastTransactionsComposables {
    val lastTransactionsLambda1: @Composable () -> Unit = {
        LastTransactionsLoading(1)
    }
}
