/*
 * Shows one loading description row in a column, serving as the first card's rowCard content.
 */
package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading

@Composable
internal fun ColumnScope.OrderNotificationListLambda2() {
   ListOptionDescriptionLoading()
}
