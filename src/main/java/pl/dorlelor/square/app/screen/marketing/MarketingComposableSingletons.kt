package pl.dorlelor.square.app.screen.marketing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.banner.presentation.BannerPresenter
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.view.shimmer.Shimmer

object MarketingComposableSingletons {
  val sectionContent: Function2<Composer, Int, Any?> =
      composableLambdaInstance(-1680595366, false) { composer: Composer, `$changed`: Int ->
    if (`$changed` and 0b1011 != 0b0010 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-1680595366, `$changed`, -1, "pl.dorlelor.square.app.screen.marketing.ComposableSingletons${'$'}MarketingSectionKt.lambda-1.<anonymous> (MarketingSection.kt:34)")
      }
      MarketingContentShimmer(composer, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }

  val bannerContent: Function3<BannerPresenter, Composer, Int, Any?> =
      composableLambdaInstance(1627776132, false) { bannerPresenter: BannerPresenter, composer: Composer, `$changed`: Int ->
    var `$dirty` = `$changed`
    // If the caller left the presenter's three-bit slot empty, ask the composer directly: 0b0100
    // means changed and 0b0010 means unchanged.
    if (`$dirty` and 0b1110 == 0) {
      `$dirty` = `$dirty` or if (composer.changed(bannerPresenter)) 0b0100 else 0b0010
    }
    // 18 is 0b0010010, so each masked slot must read unchanged and the force bit must be clear
    // before the body can be skipped.
    if (`$dirty` and 0b1011011 != 18 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(1627776132, `$dirty`, -1, "pl.dorlelor.square.app.screen.marketing.ComposableSingletons${'$'}MarketingSectionKt.lambda-2.<anonymous> (MarketingSection.kt:37)")
      }
      // Only the presenter's slot bits are forwarded, so the callee decides skipping from that
      // argument alone.
      showBannerContent(bannerPresenter, composer, `$dirty` and 0b1110)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }

  val screenComponentContent: Function3<ColumnScope, Composer, Int, Any?> =
      composableLambdaInstance(-1958417990, false) { columnScope: ColumnScope, composer: Composer, `$changed`: Int ->
    if (`$changed` and 0b1010001 != 16 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-1958417990, `$changed`, -1, "pl.dorlelor.square.app.screen.marketing.ComposableSingletons${'$'}MarketingSectionKt.lambda-3.<anonymous> (MarketingSection.kt:44)")
      }
      // Row layout node emitted by hand: fixed-size shimmer, themed spacer, full-width shimmer.
      composer.startReplaceableGroup(693286680)
      val modifier = Modifier
      val measurePolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
      composer.startReplaceableGroup(-1323940314)
      val compositeKeyHash = currentCompositeKeyHash(composer, 0)
      val localMap = composer.currentCompositionLocalMap
      val factory = ComposeUiNode.Constructor
      val skippableUpdate = modifierMaterializerOf(modifier)
      // invalidApplier() throws, so no node is created without a suitable applier.
      if (composer.applier !is Applier<*>) {
        invalidApplier()
      }
      composer.startReusableNode()
      if (composer.inserting) {
        composer.createNode(factory)
      } else {
        composer.useNode()
      }
      val updater = Updater<ComposeUiNode>(composer)
      updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
      updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
      val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
      // Writes the key hash only on first insert or when it differs from the remembered one,
      // avoiding a redundant node update.
      if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
        composer.updateRememberedValue(compositeKeyHash)
        composer.apply(compositeKeyHash, setCompositeKeyHash)
      }
      skippableUpdate(SkippableUpdater(composer), composer, 0)
      composer.startReplaceableGroup(2058660585)
      Shimmer(Modifier.size(102F.dp), null, composer, 6, 2)
      Spacer(Modifier.width(appTheme(composer, 0).dimensions.spacing), composer, 0)
      // Uses the same 102 dp height as the square shimmer so both placeholders in the row line up.
      Shimmer(Modifier.fillMaxWidth().height(102F.dp), null, composer, 6, 2)
      composer.endReplaceableGroup()
      // The end calls close the groups in reverse order of their start calls; they must stay
      // balanced.
      composer.endNode()
      composer.endReplaceableGroup()
      composer.endReplaceableGroup()
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
