package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.p
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import pl.dorlelor.square.ui.Dimensions
import pl.dorlelor.square.ui.view.container.SectionCardKt

internal object OrderNotificationListLambda4 : (p, l, Int) -> Unit {
   override fun invoke(fullColumnSkeletonScope: p, composer: l, changed: Int) {
      if ((changed and 81) != 16 || !composer.s()) {
         if (n.D()) {
            n.P(228112027, changed, -1, "pl.dorlelor.square.ui.screen.exchange.ComposableSingletons\$Order_notification_listKt.lambda-4.<anonymous> (order_notification_list.kt:131)")
         }

         // A spacer sized from the section spacing comes before both cards.
         val bottom = Dimensions.getPadding(composer, 0).getSpacing().getSectionSpacing()
         i1.a(f1.i(androidx.compose.ui.h.a_5, bottom), composer, 0)
         // The first card holds one loading row from lambda2. The second holds a header plus four
         // separated rows from lambda3.
         SectionCardKt.SectionCard(OrderNotificationListSingletons.getLambda2(), composer, 6)
         SectionCardKt.SectionCard(OrderNotificationListSingletons.getLambda3(), composer, 6)
         if (n.D()) {
            n.O()
         }
      } else {
         composer.B()
      }
   }
}
