package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.j
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.view.shimmer.ShimmerKt

internal object TransactionFormLambda1 : (j, l, Int) -> Unit {
   override fun invoke(screenComponentScope: j, composer: l, changed: Int) {
      if ((changed and 81) != 16 || !composer.s()) {
         if (n.D()) {
            n.P(-1161349391, changed, -1, "pl.dorlelor.square.ui.screen.exchange.ComposableSingletons\$TransactionFormKt.lambda-1.<anonymous> (TransactionForm.kt:104)")
         }

         // The XLarge padding is applied first, and f1.h wraps the padded modifier. This shimmer
         // is the content of the ScreenComponent in TransactionFormLambda2.
         ShimmerKt.Shimmer(f1.h(f1.l(androidx.compose.ui.h.a_5, PaddingTokens.INSTANCE.getPaddingXLarge()), 0.0F, 1, null), null, composer, 0, 2)
         if (n.D()) {
            n.O()
         }
      } else {
         composer.B()
      }
   }
}
