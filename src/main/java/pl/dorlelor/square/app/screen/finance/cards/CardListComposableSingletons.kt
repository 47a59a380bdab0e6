/*
 * Holds the pager placeholder as one shared composable lambda, which the card list uses as its
 * placeholder factory.
 */
package pl.dorlelor.square.app.screen.finance.cards

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.screen.finance.pagerLoading

object CardListComposableSingletons {
    val pagerPlaceholder: @Composable () -> Unit = {
        pagerLoading()
    }
}
