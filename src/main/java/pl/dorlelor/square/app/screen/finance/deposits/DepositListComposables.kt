/*
 * Holds the composable shown as the deposit pager placeholder, passed as placeholderFactory when
 * the list is opened.
 */
package pl.dorlelor.square.app.screen.finance.deposits

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.widget.deposits.DepositPagerLoading

object DepositListComposables {
    val listLambda: @Composable () -> Unit = {
        DepositPagerLoading()
    }
}
