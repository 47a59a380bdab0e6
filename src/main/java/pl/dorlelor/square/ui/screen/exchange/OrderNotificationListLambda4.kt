package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.SectionCard

@Composable
internal fun ColumnScope.OrderNotificationListLambda4() {
   // A spacer sized from the section spacing comes before both cards.
   Spacer(Modifier.height(getPadding().spacing.sectionSpacing))
   // The first card holds one loading row from rowCard. The second holds a header plus four
   // separated rows from listCard.
   SectionCard(OrderNotificationListSingletons.rowCard)
   SectionCard(OrderNotificationListSingletons.listCard)
}
