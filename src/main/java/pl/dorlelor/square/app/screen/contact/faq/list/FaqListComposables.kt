/*
 * Holds three composable lambda instances and the helpers they call with an explicit composer and
 * changed flags. renderLambda is the screen's render entry, which navigate hands to the screen
 * builder, and it forwards to renderScreen. previewLambda draws the FaqListLoading skeleton, and
 * itemLambda draws a spacer as tall as the list-edge spacing. Each lambda checks its changed bits
 * against the composer's skipping state. When it cannot skip, it wraps its call in a trace section
 * that is opened only while tracing is in progress.
 */
package pl.dorlelor.square.app.screen.contact.faq.list

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.faq.list.presentation.FaqListPresenter
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.contact.faq.list.FaqListLoading

object FaqListComposables {
  val renderLambda = composableLambdaInstance(1519749363, false) { render: RenderContext, presenter: FaqListPresenter, composer: Composer, changed: Int ->
    var dirty: Int
    // Builds the dirty mask per argument. Where the caller's changed bits for an argument are
    // zero, the composer is asked whether that argument changed. For example, with changed 0, an
    // unchanged render gives 2 in the low slot and a changed presenter adds 32, so dirty is 34.
    if ((changed and 0b1110) == 0) {
      dirty = (if (composer.changed(render)) 4 else 2) or changed
    } else {
      dirty = changed
    }
    if ((changed and 0b01110000) == 0) {
      dirty = dirty or (if (composer.changed(presenter)) 32 else 16)
    }
    // The body runs unless the masked dirty bits equal the unchanged pattern while the composer is
    // skipping; in that case the whole group is skipped.
    if ((dirty and 0b1011011011) != 0b0010010010 || !composer.skipping) {
      if (isTraceInProgress()) {
        // The trace section uses the same key as the lambda instance and is closed right after the
        // call.
        traceEventStart(
          1519749363, dirty, -1, "pl.dorlelor.square.app.screen.contact.faq.list.ComposableSingletons\$FaqListScreenKt.lambda-1.<anonymous> (FaqListScreen.kt:42)"
        )
      }
      // Only the render slot (bits 1 to 3) and the presenter slot (bits 4 to 6) of dirty are
      // passed on to renderScreen.
      renderScreen(render, presenter, composer, (dirty and 0b1110) or (dirty and 0b01110000))
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }

  /**
   * Skeleton content that renderScreen passes to SkeletonLoading while the items load; it always
   * calls FaqListLoading with changed 0.
   */
  val previewLambda = composableLambdaInstance(-501581282, false) { composer: Composer, changed: Int ->
    if ((changed and 0b01011) != 0b00010 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(
          -501581282, changed, -1, "pl.dorlelor.square.app.screen.contact.faq.list.ComposableSingletons\$FaqListScreenKt.lambda-2.<anonymous> (FaqListScreen.kt:51)"
        )
      }
      FaqListLoading(composer, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }

  /**
   * Last item of the FAQ list, giving it bottom padding equal to the listEdge spacer that opens
   * the list.
   */
  val itemLambda = composableLambdaInstance(-1305651160, false) { item: LazyItemScope, composer: Composer, changed: Int ->
    if ((changed and 0b01010001) != 0b00010000 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(
          -1305651160, changed, -1, "pl.dorlelor.square.app.screen.contact.faq.list.ComposableSingletons\$FaqListScreenKt.lambda-3.<anonymous> (FaqListScreen.kt:91)"
        )
      }
      Spacer(Modifier.height(getPadding(composer, 0).spacing.listEdge), composer, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}

/**
 * These are kept as values so the wrappers below can cast them and invoke them with an explicit
 * composer and changed flags.
 */
private val paddingsContent: @androidx.compose.runtime.Composable () -> pl.dorlelor.square.ui.AppPaddings = { getPadding() }

private val faqListLoadingContent: @androidx.compose.runtime.Composable () -> Unit = { FaqListLoading() }

private val spacerContent: @androidx.compose.runtime.Composable (Modifier) -> Unit = { modifier -> Spacer(modifier) }

/** [getPadding] in the form the lowered singletons call it, with the composer passed on. */
@Suppress("UNCHECKED_CAST")
private fun getPadding(composer: Composer, changed: Int): pl.dorlelor.square.ui.AppPaddings =
  (paddingsContent as (Composer, Int) -> pl.dorlelor.square.ui.AppPaddings)(composer, changed)

/** [FaqListLoading] in the form the lowered singletons call it, with the composer passed on. */
@Suppress("UNCHECKED_CAST")
private fun FaqListLoading(composer: Composer, changed: Int) {
  (faqListLoadingContent as (Composer, Int) -> Unit)(composer, changed)
}

/** [Spacer] in the form the lowered singletons call it, with the composer passed on. */
@Suppress("UNCHECKED_CAST")
private fun Spacer(modifier: Modifier, composer: Composer, changed: Int) {
  (spacerContent as androidx.compose.runtime.internal.ComposableLambda)(modifier, composer, changed)
}
