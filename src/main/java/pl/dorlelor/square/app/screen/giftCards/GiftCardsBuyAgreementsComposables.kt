/*
 * Holds the shared composable content for the gift-card agreements step. One piece forwards a
 * RenderContext and a GiftCardAgreementsScreen to showAgreementsScreen, and the rest are loading
 * placeholders. lambda6 builds the skeleton page by placing lambda3 and lambda4 each in a
 * SectionCard and lambda5 in a ScreenComponent, while lambda2 only calls showSkeletonLoading. The
 * fields are read when a body runs, not while the object is built, so they can refer to each
 * other. Each body starts with a skip test on the caller's change flags and wraps its work in
 * trace calls that run only while tracing is active.
 */
package pl.dorlelor.square.app.screen.giftCards

import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.p
import androidx.compose.foundation.layout.s0
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.GiftCardAgreementsScreen
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.buttons.FullWidthButtonLoading
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.ListRowCaptionDescriptionCardLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow
import pl.dorlelor.square.ui.widget.list.styleguide.selection.shortModelLoadingWidget

object GiftCardsBuyAgreementsComposables {
  val lambda1 =
    composableLambdaInstance(
      -1767532692,
      false,
    ) { renderContext: RenderContext, screen: GiftCardAgreementsScreen, composer: Composer, changed: Int ->
      var dirty = changed
      // Bits 1-3 hold the state of renderContext. When they are zero the caller gave no state, so
      // the composer compares the value with the last one: 4 means changed, 2 means the same.
      if (changed and 0xe == 0) {
        dirty = (if (composer.changed(renderContext)) 4 else 2) or changed
      }
      // The same check applies to screen in bits 4-6, where 32 means changed and 16 means the
      // same.
      if (changed and 0x70 == 0) {
        dirty = dirty or (if (composer.changed(screen)) 32 else 16)
      }
      // The body is skipped only when the masked flags read exactly 146. For example, if
      // renderContext changed, bit 2 (value 4) is set and bit 1 is not. Because 0x2db keeps bit 1
      // but drops bit 2, the result cannot be 146, so the body runs again.
      if (dirty and 0x2db == 146 && composer.skipping) {
        composer.skipToGroupEnd()
        return@composableLambdaInstance
      }
      if (isTraceInProgress()) {
        traceEventStart(-1767532692, dirty, -1, "pl.dorlelor.square.app.screen.giftCards.ComposableSingletons\$GiftCardsBuyAgreementsScreenKt.lambda-1.<anonymous> (GiftCardsBuyAgreementsScreen.kt:46)")
      }
      // Only the two parameter slots are passed on, so showAgreementsScreen can run its own skip
      // test. Bit 0 and every bit above the screen slot are cleared.
      showAgreementsScreen(renderContext, screen, composer, (dirty and 0xe) or (dirty and 0x70))
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }

  val lambda2 =
    composableLambdaInstance(
      25485801,
      false,
    ) { composer: Composer, changed: Int ->
      if (changed and 0xb == 2 && composer.skipping) {
        composer.skipToGroupEnd()
        return@composableLambdaInstance
      }
      if (isTraceInProgress()) {
        traceEventStart(25485801, changed, -1, "pl.dorlelor.square.app.screen.giftCards.ComposableSingletons\$GiftCardsBuyAgreementsScreenKt.lambda-2.<anonymous> (GiftCardsBuyAgreementsScreen.kt:57)")
      }
      showSkeletonLoading(composer, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }

  val lambda3 =
    composableLambdaInstance(
      -400393401,
      false,
    ) { sectionCardScope: p, composer: Composer, changed: Int ->
      if (changed and 0x51 == 16 && composer.skipping) {
        composer.skipToGroupEnd()
        return@composableLambdaInstance
      }
      if (isTraceInProgress()) {
        traceEventStart(-400393401, changed, -1, "pl.dorlelor.square.app.screen.giftCards.ComposableSingletons\$GiftCardsBuyAgreementsScreenKt.lambda-3.<anonymous> (GiftCardsBuyAgreementsScreen.kt:95)")
      }
      val modifier = Modifier
      // Inside this card, itemSpacing separates the header and the two rows. The block before the
      // Shimmer uses sectionSpacing instead, setting the shimmer apart from the rows.
      i1.a(f1.i(modifier, getPadding(composer, 0).vertical().itemSpacing()), composer, 0)
      ListHeaderLoading(composer, 0)
      i1.a(f1.i(modifier, getPadding(composer, 0).vertical().itemSpacing()), composer, 0)
      ListRowCaptionDescriptionCardLoading(composer, 0)
      i1.a(f1.i(modifier, getPadding(composer, 0).vertical().itemSpacing()), composer, 0)
      showLoadingRow(composer, 0)
      i1.a(f1.i(modifier, getPadding(composer, 0).vertical().sectionSpacing()), composer, 0)
      // The shimmer placeholder takes its horizontal padding from getPadding's screen padding and
      // has a fixed height.
      Shimmer(f1.i(s0.m(f1.h(modifier, 0.0f, 1, null), getPadding(composer, 0).horizontal().screenPadding(), 0.0f, 2, null), androidx.compose.ui.unit.h.n(60)), null, composer, 0, 2)
      i1.a(f1.i(modifier, getPadding(composer, 0).vertical().itemSpacing()), composer, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }

  val lambda4 =
    composableLambdaInstance(
      1598323006,
      false,
    ) { sectionCardScope: p, composer: Composer, changed: Int ->
      if (changed and 0x51 == 16 && composer.skipping) {
        composer.skipToGroupEnd()
        return@composableLambdaInstance
      }
      if (isTraceInProgress()) {
        traceEventStart(1598323006, changed, -1, "pl.dorlelor.square.app.screen.giftCards.ComposableSingletons\$GiftCardsBuyAgreementsScreenKt.lambda-4.<anonymous> (GiftCardsBuyAgreementsScreen.kt:111)")
      }
      val modifier = Modifier
      // This card starts with section spacing and a header. It then draws two placeholder rows,
      // each pairing a medium description row with shortModelLoadingWidget.
      i1.a(f1.i(modifier, getPadding(composer, 0).vertical().sectionSpacing()), composer, 0)
      ListHeaderLoading(composer, 0)
      i1.a(f1.i(modifier, getPadding(composer, 0).vertical().itemSpacing()), composer, 0)
      ListRowDescriptionMediumLoading(composer, 0)
      shortModelLoadingWidget(composer, 0)
      i1.a(f1.i(modifier, getPadding(composer, 0).vertical().itemSpacing()), composer, 0)
      ListRowDescriptionMediumLoading(composer, 0)
      shortModelLoadingWidget(composer, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }

  val lambda5 =
    composableLambdaInstance(
      1240658457,
      false,
    ) { screenScope: j, composer: Composer, changed: Int ->
      if (changed and 0x51 == 16 && composer.skipping) {
        composer.skipToGroupEnd()
        return@composableLambdaInstance
      }
      if (isTraceInProgress()) {
        traceEventStart(1240658457, changed, -1, "pl.dorlelor.square.app.screen.giftCards.ComposableSingletons\$GiftCardsBuyAgreementsScreenKt.lambda-5.<anonymous> (GiftCardsBuyAgreementsScreen.kt:121)")
      }
      // Two button placeholders sit in the ScreenComponent below the cards, with item spacing
      // between them.
      FullWidthButtonLoading(composer, 0)
      i1.a(f1.i(Modifier, getPadding(composer, 0).vertical().itemSpacing()), composer, 0)
      FullWidthButtonLoading(composer, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }

  val lambda6 =
    composableLambdaInstance(
      -571077523,
      false,
    ) { skeletonScope: p, composer: Composer, changed: Int ->
      if (changed and 0x51 == 16 && composer.skipping) {
        composer.skipToGroupEnd()
        return@composableLambdaInstance
      }
      if (isTraceInProgress()) {
        traceEventStart(-571077523, changed, -1, "pl.dorlelor.square.app.screen.giftCards.ComposableSingletons\$GiftCardsBuyAgreementsScreenKt.lambda-6.<anonymous> (GiftCardsBuyAgreementsScreen.kt:93)")
      }
      // The order of calls sets the skeleton's layout from top to bottom: spacing, the lambda3
      // card, the lambda4 card, then the button area built from lambda5.
      i1.a(f1.i(Modifier, getPadding(composer, 0).vertical().sectionSpacing()), composer, 0)
      SectionCard(lambda3, composer, 6)
      SectionCard(lambda4, composer, 6)
      ScreenComponent(null, 0.0f, 0.0f, lambda5, composer, 3072, 7)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
}
