/*
 * Builds a loading placeholder list: a spaced header, then four loading rows, used as the listCard
 * content of the second card.
 */
package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading

@Composable
internal fun ColumnScope.OrderNotificationListLambda3() {
   Column {
      Spacer(Modifier.requiredHeight(getPadding().spacing.itemSpacing))
      // The header sits between two equal itemSpacing gaps.
      ListHeaderLoading()
      Spacer(Modifier.requiredHeight(getPadding().spacing.itemSpacing))
      // Four rows, each with a separator above it.
      repeat(4) {
         // The separator is drawn before its row, so nothing follows the last row.
         Separators.StartingLeft()
         ListOptionDescriptionLoading()
      }
   }
}
