/*
 * Builds a Column node by hand and draws BillingsTab.billingsTabLoading as its child. Groups and
 * the node are opened and then closed in reverse order. The node is created on first composition
 * and reused afterwards.
 */
package pl.dorlelor.square.app.screen.billings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import kotlin.jvm.functions.Function2

internal object BillingsTabLambda6 : Function2<Composer, Int, Unit> {
  override fun invoke(p1: Composer, p2: Int) {
    if ((p2 and 11) == 2 && (p1.skipping)) {
      p1.skipToGroupEnd()
      } else {
      if (isTraceInProgress()) {
        traceEventStart(-1899622573, p2, -1,
                "pl.dorlelor.square.app.screen.billings.ComposableSingletons${'$'}BillingsTabKt.lambda-6.<anonymous> (BillingsTab.kt:218)")
      }

      // Column layout node holding the billings tab loading placeholder
      p1.startReplaceableGroup(-483455358)
      val modifier = Modifier
      // Children are stacked from the top and aligned to the start edge.
      val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, p1, 0)
      p1.startReplaceableGroup(-1323940314)
      val compositeKeyHash = p1.compositeKeyHash
      val localMap = p1.currentCompositionLocalMap
      val constructor = ComposeUiNode.Constructor
      val materializer = modifierMaterializerOf(modifier)
      if (p1.applier !is Applier<*>) {
        invalidApplier()
      }
      p1.startReusableNode()
      // On first composition a new node is made with ComposeUiNode.Constructor; on later passes
      // the existing node is taken up again.
      if (p1.inserting) {
        p1.createNode(constructor)
      } else {
        p1.useNode()
      }
      val updater = Updater<ComposeUiNode>(p1)
      updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
      updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
      val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
      // The key hash is written only on insertion or when it differs from the remembered one, so
      // an unchanged hash causes no node update.
      if (p1.inserting || p1.rememberedValue() != compositeKeyHash) {
        p1.updateRememberedValue(compositeKeyHash)
        p1.apply(compositeKeyHash, setCompositeKeyHash)
      }
      // Applies the plain Modifier to the node before the child is composed.
      materializer(SkippableUpdater(p1), p1, 0)
      p1.startReplaceableGroup(2058660585)
      val columnScope = ColumnScopeInstance
      BillingsTab.billingsTabLoading(p1, 0)
      // Closes run in reverse of the opens: the inner group, the node, the -1323940314 group, then
      // the -483455358 group. A missing or swapped close leaves the group structure unbalanced.
      p1.endReplaceableGroup()
      p1.endNode()
      p1.endReplaceableGroup()
      p1.endReplaceableGroup()

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
