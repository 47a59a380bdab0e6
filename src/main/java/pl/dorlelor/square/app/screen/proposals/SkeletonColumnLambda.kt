package pl.dorlelor.square.app.screen.proposals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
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
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.input.SearchInputLoading
import pl.dorlelor.square.ui.widget.carousel.menu.MenuCarouselLoading
import pl.dorlelor.square.ui.widget.picker.PickerComposables

internal object SkeletonColumnLambda {

    /**
     * Draws the full loading skeleton: a spacer and a menu carousel, then a column with a search
     * field, a padded row of picker placeholders and a card holding three offer placeholders.
     */
    fun renderSkeletonColumn(fullColumnSkeleton: ColumnScope, composer: Composer, changed: Int) {
        // fullColumnSkeleton is never read; when the caller reports no change and skipping is
        // allowed, the whole skeleton is left as it is.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    536_699_037,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.proposals.ComposableSingletons\$ProposalsScreenKt.lambda-4.<anonymous> (ProposalsScreen.kt:126)"
                )
            }
            val modifier = Modifier
            // This spacer and the carousel sit outside the column node that is opened below.
            Spacer(modifier.height(appTheme(composer, 0).spacing.regular), composer, 0)
            MenuCarouselLoading(composer, 0)
            // Opens the outer column; its groups and node close at the end of this method, after
            // the ComponentCard.
            composer.startReplaceableGroup(-483455358)
            val columnObj = Arrangement
            val arrangement = columnObj.Top
            val alignment = Alignment
            val measurePolicy: MeasurePolicy = columnMeasurePolicy(arrangement, alignment.Start, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val groupHash = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val applier = ComposeUiNode.Companion
            val factory: () -> ComposeUiNode = applier.Constructor
            val rowContent: (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit = modifierMaterializerOf(modifier)
            // Only a UI applier can take this node; any other applier fails here.
            if (!(composer.applier is Applier<*>)) {
                invalidApplier()
            }
            composer.startReusableNode()
            // Create the node on first insertion, reuse it afterwards.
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
            rowContent(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2_058_660_585)
            val columnScope = ColumnScopeInstance
            Spacer(modifier.height(appTheme(composer, 0).spacing.header), composer, 0)
            SearchInputLoading(composer, 0)
            Spacer(modifier.height(appTheme(composer, 0).spacing.regular), composer, 0)
            val modifier2 = Modifier
            // Top padding uses rowTop and the sides use regular; there is no bottom padding, so
            // the spacer after the row supplies that gap.
            val modifier3 = modifier2.padding(
                top = appTheme(composer, 0).spacing.rowTop,
                start = appTheme(composer, 0).spacing.regular,
                end = appTheme(composer, 0).spacing.regular
            )
            val columnObj2 = Arrangement
            // Nested row inside the column, with its own groups and node; all of them must close
            // before the next spacer, or later siblings would land inside the row.
            composer.startReplaceableGroup(693_286_680)
            val measurePolicy2: MeasurePolicy = rowMeasurePolicy(columnObj2.Start, Alignment.Top, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val groupHash2 = composer.compoundKeyHash
            val localMap2: CompositionLocalMap = composer.currentCompositionLocalMap
            val factory2: () -> ComposeUiNode = applier.Constructor
            val rowContent2: (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit = modifierMaterializerOf(modifier3)
            if (!(composer.applier is Applier<*>)) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory2)
            } else {
                composer.useNode()
            }
            val updater2 = Updater<ComposeUiNode>(composer)
            updater2.set(measurePolicy2, applier.SetMeasurePolicy)
            updater2.set(localMap2, applier.SetResolvedCompositionLocals)
            val setBlock2: ComposeUiNode.(Int) -> Unit = applier.SetCompositeKeyHash
            // As for the column, the key hash is sent to the row node only when it is new or has
            // changed.
            if (composer.inserting || composer.rememberedValue() != groupHash2) {
                composer.updateRememberedValue(groupHash2)
                composer.apply(groupHash2, setBlock2)
            }
            rowContent2(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2_058_660_585)
            val columnScope2 = RowScopeInstance
            PickerComposables.PickSectionLoading(composer, 0)
            // Closes the row in reverse order of opening: content group, node, then the two outer
            // groups.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            Spacer(modifier2.height(appTheme(composer, 0).spacing.regular), composer, 0)
            // The card content is the shared containerRowLambda, so the same lambda instance is
            // passed on every recomposition.
            ComponentCard(
                modifier2.padding(
                    start = appTheme(composer, 0).spacing.regular,
                    end = appTheme(composer, 0).spacing.regular
                ),
                null,
                0L,
                0.0f,
                null,
                ProposalsScreenComposables.containerRowLambda,
                composer,
                196608,
                30
            )
            // Closes the outer column that was opened after the menu carousel.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
