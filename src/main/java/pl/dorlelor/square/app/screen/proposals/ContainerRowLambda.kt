package pl.dorlelor.square.app.screen.proposals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import pl.dorlelor.square.ui.view.container.ScreenComponent

internal object ContainerRowLambda {

    fun renderContainerRow(composer: Composer, changed: Int) {
        // No arguments are taken, so this can skip whenever the caller reports no change and the
        // composer is skipping.
        if (changed and 0xB != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1172451472,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.proposals.ComposableSingletons\$ProposalsScreenKt.lambda-3.<anonymous> (ProposalsScreen.kt:149)"
                )
            }
            // Every startReplaceableGroup here needs a matching endReplaceableGroup below, in
            // reverse order; a missing or reordered end leaves the composition out of step.
            composer.startReplaceableGroup(-483455358)
            val modifier = Modifier
            val arrangement = Arrangement.Top
            val alignment = Alignment.Start
            val measurePolicy: MeasurePolicy = columnMeasurePolicy(arrangement, alignment, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val groupHash = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val applier = ComposeUiNode.Companion
            val factory: () -> ComposeUiNode = applier.Constructor
            val rowContent: (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit = modifierMaterializerOf(modifier)
            // The node type needs a UI applier; any other applier fails here, before a node is
            // created.
            if (!(composer.applier is Applier<*>)) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A node is created only on first insertion; after that the existing node is reused
            // and just updated.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, applier.SetMeasurePolicy)
            updater.set(localMap, applier.SetResolvedCompositionLocals)
            val setBlock: ComposeUiNode.(Int) -> Unit = applier.SetCompositeKeyHash
            // Pass the key hash to the node only when it is new or has changed
            if (composer.inserting || composer.rememberedValue() != groupHash) {
                composer.updateRememberedValue(groupHash)
                composer.apply(groupHash, setBlock)
            }
            // Apply the modifier to the node before any children are emitted into it.
            rowContent(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2_058_660_585)
            val columnScope = ColumnScopeInstance
            composer.startReplaceableGroup(818_476_674)
            // Always three placeholder cards, stacked top to bottom; the count does not depend on
            // any data.
            repeat(3) {
                ScreenComponent(
                    null,
                    0.0f,
                    0.0f,
                    ProposalsScreenComposables.offerComponentLambda,
                    composer,
                    3072,
                    7
                )
            }
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Closes the column node opened by startReusableNode; the remaining ends close the
            // groups in reverse order.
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
