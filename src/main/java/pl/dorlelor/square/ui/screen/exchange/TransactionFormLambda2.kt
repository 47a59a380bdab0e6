package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.p
import androidx.compose.runtime.l
import androidx.compose.runtime.n
import pl.dorlelor.square.ui.view.container.ScreenComponentKt
import pl.dorlelor.square.ui.widget.exchange.BuySellSectionKt
import pl.dorlelor.square.ui.widget.exchange.CurrentRateSection
import pl.dorlelor.square.ui.widget.picker.TransactionSourceDestinationPickerKt

internal object TransactionFormLambda2 : (p, l, Int) -> Unit {
   override fun invoke(fullColumnSkeletonScope: p, composer: l, changed: Int) {
      if ((changed and 81) != 16 || !composer.s()) {
         if (n.D()) {
            n.P(14935365, changed, -1, "pl.dorlelor.square.ui.screen.exchange.ComposableSingletons\$TransactionFormKt.lambda-2.<anonymous> (TransactionForm.kt:100)")
         }

         // The placeholders appear in this order: buy/sell section, current rate,
         // source/destination picker, then the screen component.
         BuySellSectionKt.BuySellSectionLoading(composer, 0)
         CurrentRateSection.showCurrentRateLoading(composer, 0)
         TransactionSourceDestinationPickerKt.TransactionSourceDestinationPickerLoading(false, composer, 0, 1)
         // The first three arguments are null, 0.0F and 0.0F. The content is the shared lambda1
         // instance, not a new lambda on each call.
         ScreenComponentKt.ScreenComponent(null, 0.0F, 0.0F, TransactionFormSingletons.getLambda1(), composer, 3072, 7)
         if (n.D()) {
            n.O()
         }
      } else {
         composer.B()
      }
   }
}
