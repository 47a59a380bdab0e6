package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.o
import androidx.compose.foundation.layout.p
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.runtime.v
import androidx.compose.ui.layout.e0
import androidx.compose.ui.layout.w
import pl.dorlelor.square.ui.Dimensions
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoadingKt
import pl.dorlelor.square.ui.widget.list.option.ListOptionMultiDescriptionLoadingKt

internal object OrderNotificationListLambda3 : (p, l, Int) -> Unit {
   override fun invoke(sectionCardScope: p, composer: l, changed: Int) {
      if ((changed and 81) != 16 || !composer.s()) {
         if (n.D()) {
            n.P(761037484, changed, -1, "pl.dorlelor.square.ui.screen.exchange.ComposableSingletons\$Order_notification_listKt.lambda-3.<anonymous> (order_notification_list.kt:136)")
         }

         // Column layout written out: node creation, measure policy and composition locals
         composer.e(-483455358)
         val modifier = androidx.compose.ui.h.a_5
         val columnMeasurePolicy: e0 = o.a(androidx.compose.foundation.layout.e.a_5.g(), androidx.compose.ui.b.a_5.k(), composer, 0)
         composer.e(-1323940314)
         val compositeKeyHash = androidx.compose.runtime.i.a(composer, 0)
         val currentCompositeLocalMap: v = composer.F()
         val nodeFactory = androidx.compose.ui.node.g.e_3
         val factory = nodeFactory.a()
         val skippableContent = w.c(modifier)
         // If the applier is not of type e, i.c() is called before the node is built.
         if (composer.v() !is androidx.compose.runtime.e<*>) {
            androidx.compose.runtime.i.c()
         }

         composer.r()
         // When composer.m() is true, a new node is made from factory. Otherwise the existing node
         // is reused through H().
         if (composer.m()) {
            composer.y(factory)
         } else {
            composer.H()
         }

         val updater = s3.a(composer)
         s3.c(updater, columnMeasurePolicy, nodeFactory.e())
         s3.c(updater, currentCompositeLocalMap, nodeFactory.g())
         val setCompositeKeyHash = nodeFactory.b()
         // The key hash is written only on first insertion or when it differs from the stored
         // value.
         if (updater.m() || updater.f() != compositeKeyHash) {
            updater.J(compositeKeyHash)
            updater.A(compositeKeyHash, setCompositeKeyHash)
         }

         skippableContent.invoke(o2.a(o2.b(composer)), composer, 0)
         composer.e(2058660585)
         val columnScope = androidx.compose.foundation.layout.q.a
         // The item spacing appears both above and below the header.
         i1.a(f1.l(modifier, Dimensions.getPadding(composer, 0).getSpacing().getItemSpacing()), composer, 0)
         ListHeaderLoadingKt.ListHeaderLoading(composer, 0)
         i1.a(f1.l(modifier, Dimensions.getPadding(composer, 0).getSpacing().getItemSpacing()), composer, 0)
         composer.e(1668832736)

         // The loop draws four rows, each with a separator above it, so there are 4 separators and
         // 4 rows.
         for (i in 0 until 4) {
            Separators.INSTANCE.separator(0.0F, composer, 48, 1)
            ListOptionMultiDescriptionLoadingKt.ListOptionMultiDescriptionLoading(composer, 0)
         }

         // These close groups 1668832736 and 2058660585, then P ends the node opened by r(), and
         // the last two close -1323940314 and -483455358.
         composer.O()
         composer.O()
         composer.P()
         composer.O()
         composer.O()
         if (n.D()) {
            n.O()
         }
      } else {
         composer.B()
      }
   }
}
