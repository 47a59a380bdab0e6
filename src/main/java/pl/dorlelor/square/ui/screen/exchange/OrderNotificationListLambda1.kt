package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.runtime.l
import androidx.compose.runtime.n
import pl.dorlelor.square.ui.view.swipe.SwipeToDeleteBackground

internal object OrderNotificationListLambda1 : (l, Int) -> Unit {
   override fun invoke(composer: l, changed: Int) {
      // The body is skipped through composer.B() only when (changed and 11) equals 2 and
      // composer.s() is true.
      if ((changed and 11) != 2 || !composer.s()) {
         // n.P and n.O run only when n.D() is true, and always as a pair.
         if (n.D()) {
            n.P(-431322579, changed, -1, "pl.dorlelor.square.ui.screen.exchange.ComposableSingletons\$Order_notification_listKt.lambda-1.<anonymous> (order_notification_list.kt:96)")
         }

         SwipeToDeleteBackground.drawDeleteBackground(composer, 0)
         if (n.D()) {
            n.O()
         }
      } else {
         composer.B()
      }
   }
}
