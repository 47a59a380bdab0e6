package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable

/**
 * Loading placeholder of the scheduled transactions list.
 */
internal val ScheduledTransactionsLambda: @Composable () -> Unit = {
    ScheduledTransactionsLoading()
}
