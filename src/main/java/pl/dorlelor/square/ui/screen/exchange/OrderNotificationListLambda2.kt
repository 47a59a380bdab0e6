package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.p
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoadingKt

internal object OrderNotificationListLambda2 : (p, l, Int) -> Unit {
   override fun invoke(sectionCardScope: p, composer: l, changed: Int) {
      // With mask 81, result 16 plus composer.s() skips the body. The scope parameter is never
      // read.
      if ((changed and 81) != 16 || !composer.s()) {
         if (n.D()) {
            n.P(-1068951051, changed, -1, "pl.dorlelor.square.ui.screen.exchange.ComposableSingletons\$Order_notification_listKt.lambda-2.<anonymous> (order_notification_list.kt:133)")
         }

         // Only one loading row is drawn. It fills the first card of OrderNotificationListLambda4.
         ListOptionDescriptionLoadingKt.ListOptionDescriptionLoading(composer, 0)
         if (n.D()) {
            n.O()
         }
      } else {
         composer.B()
      }
   }
}
