/*
 * Supplies a composable lambda that renders FaqDetailsLoading, used as loading content by
 * FaqDetailsScreen.
 */
package pl.dorlelor.square.app.screen.contact.faq.details

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.screen.contact.faq.details.FaqDetailsLoading

object FaqDetailsComposables {
    val primaryContent: @Composable () -> Unit = { FaqDetailsLoading() }
}
