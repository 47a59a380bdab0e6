package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.screen.finance.pagerLoading

/**
 * Placeholder of the scheduled transaction pager while its pages load.
 */
internal val ScheduledTransactionDetailsLambda1: @Composable () -> Unit = {
    pagerLoading()
}
