/*
 * Holds one stored composable lambda that draws the standing-order loading placeholder.
 */
package pl.dorlelor.square.app.screen.finance.accounts.details

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.widget.account.savings.StandingOrderLoading

object AccountDetailsComposableSingletons {
    val `lambda-1`: @Composable () -> Unit = {
        StandingOrderLoading()
    }
}
