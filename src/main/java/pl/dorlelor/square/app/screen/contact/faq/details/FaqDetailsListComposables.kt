/*
 * Supplies a composable lambda rendering FaqDetailsLoading, which pushFaqDetailsListScreen hands
 * to the horizontal paging list feature.
 */
package pl.dorlelor.square.app.screen.contact.faq.details

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.screen.contact.faq.details.FaqDetailsLoading

object FaqDetailsListComposables {
    val primaryContent: @Composable () -> Unit = { FaqDetailsLoading() }
}
