package pl.dorlelor.square.app.screen.payments.standingorders.detail

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.screen.finance.pagerLoading

/** Composable lambdas shared by the standing order details pager. */
object DetailsListComposables {

    /**
     * Passed as the skeleton to the pager built in pushStandingOrderPages.
     */
    val showLoading: @Composable () -> Unit = {
        pagerLoading()
    }
}
