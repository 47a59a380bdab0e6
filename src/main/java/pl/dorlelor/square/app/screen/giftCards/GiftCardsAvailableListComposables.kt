/*
 * Holds the shared composable content shown while the gift-card list is loading. A plain skeleton
 * calls SkeletonLoading, a card body draws ItemPickerLoading, and a page body stacks spacing, a
 * search-field placeholder and a row of those cards. Each piece is built once at object
 * initialization and kept in a field, so every caller reuses the same instance. Each body runs a
 * skip test on the caller's change flags first, then wraps its work in trace calls that fire only
 * while tracing is on.
 */
package pl.dorlelor.square.app.screen.giftCards

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.p
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.SearchInputLoading
import pl.dorlelor.square.ui.widget.picker.ItemPickerComposables

object GiftCardsAvailableListComposables {
  val lambda1 =
    composableLambdaInstance(
      1996998321,
      false,
    ) { composer: Composer, changed: Int ->
      if (changed and 0xb == 2 && composer.skipping) {
        composer.skipToGroupEnd()
        return@composableLambdaInstance
      }
      if (isTraceInProgress()) {
        traceEventStart(1996998321, changed, -1, "pl.dorlelor.square.app.screen.giftCards.ComposableSingletons\$GiftCardsAvailableListScreenKt.lambda-1.<anonymous> (GiftCardsAvailableListScreen.kt:38)")
      }
      SkeletonLoading(composer, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }

  val lambda2 =
    composableLambdaInstance(
      -519674421,
      false,
    ) { sectionCardScope: p, composer: Composer, changed: Int ->
      if (changed and 0x51 == 16 && composer.skipping) {
        composer.skipToGroupEnd()
        return@composableLambdaInstance
      }
      if (isTraceInProgress()) {
        traceEventStart(-519674421, changed, -1, "pl.dorlelor.square.app.screen.giftCards.ComposableSingletons\$GiftCardsAvailableListScreenKt.lambda-2.<anonymous> (GiftCardsAvailableListScreen.kt:99)")
      }
      ItemPickerComposables.ItemPickerLoading(composer, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }

  val lambda3 =
    composableLambdaInstance(
      -91552971,
      false,
    ) { skeletonScope: p, composer: Composer, changed: Int ->
      if (changed and 0x51 == 16 && composer.skipping) {
        composer.skipToGroupEnd()
        return@composableLambdaInstance
      }
      if (isTraceInProgress()) {
        traceEventStart(-91552971, changed, -1, "pl.dorlelor.square.app.screen.giftCards.ComposableSingletons\$GiftCardsAvailableListScreenKt.lambda-3.<anonymous> (GiftCardsAvailableListScreen.kt:93)")
      }
      val modifier = Modifier
      // The search placeholder gets the same section spacing above and below it, read from
      // getPadding on each call.
      i1.a(f1.i(modifier, getPadding(composer, 0).vertical().sectionSpacing()), composer, 0)
      SearchInputLoading(composer, 0)
      i1.a(f1.i(modifier, getPadding(composer, 0).vertical().sectionSpacing()), composer, 0)
      // It always draws exactly five card placeholders, and every card reuses lambda2 as its
      // content.
      repeat(5) {
        SectionCard(lambda2, composer, 6)
      }
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
}
