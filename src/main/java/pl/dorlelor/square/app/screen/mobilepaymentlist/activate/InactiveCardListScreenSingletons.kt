/*
 * Supplies fixed composable lambdas used by the inactive card list screen. renderLambda passes an
 * InactiveCardListScreen and its render context to InactiveCardList, and contentLambda shows
 * ShowLoadingIndicator. The other three lambdas form a placeholder skeleton.
 * fullColumnSkeletonLambda wraps screenComponentLambda in a ScreenComponent, screenComponentLambda
 * wraps shimmerLambda in a ComponentCard, and shimmerLambda emits a column holding two identical
 * placeholder items and a final spacer. Each lambda runs its body when its change flags or the
 * composer require it and otherwise jumps to the end of its group, calling trace hooks only while
 * a trace is active.
 */
package pl.dorlelor.square.app.screen.mobilepaymentlist.activate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.s0
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList.InactiveCardListScreen
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading

/**
 * As object vals, these lambdas are created once on first access and then shared by every
 * composition.
 */
object InactiveCardListScreenSingletons {

    /**
     * Renders the InactiveCardListScreen state with InactiveCardList.
     */
    val renderLambda: Function4<RenderContext, InactiveCardListScreen, Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -793696588,
        false,
    ) { renderContext: RenderContext, screen: InactiveCardListScreen, composer: Composer, changed: Int ->
        var dirty = changed
        // The composer is asked about the render context only when the caller left its bits (mask
        // 14) at zero. It adds 4 when the context changed and 2 when it did not.
        if (changed and 14 == 0) {
            dirty = dirty or if (composer.changed(renderContext)) 4 else 2
        }
        // The screen's bits lie under mask 112, where 32 means changed and 16 means unchanged.
        if (changed and 112 == 0) {
            dirty = dirty or if (composer.changed(screen)) 32 else 16
        }
        // The body runs unless the masked flags equal 146 and the composer can skip. For instance,
        // an unchanged context and screen contribute 2 + 16 = 18, so the caller must also supply
        // 128 for the total to reach 146.
        if (dirty and 731 != 146 || !composer.skipping) {
            // Tracing start and end are each guarded by isTraceInProgress, which keeps them
            // paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -793696588,
                    dirty,
                    -1,
                    "pl.dorlelor.square.app.screen.mobilepaymentlist.activate.ComposableSingletons\$InactiveCardListScreenKt.lambda-1.<anonymous> (InactiveCardListScreen.kt:36)",
                )
            }
            // Only the two argument bit groups of dirty are kept, so InactiveCardList learns
            // exactly which of its inputs changed.
            InactiveCardList(renderContext = renderContext, screen = screen, composer = composer, changed = dirty and 14 or (dirty and 112))
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * With no inputs of its own, this lambda skips only on the caller's flags. changed = 2 gives 2
     * and 11 = 2, so a skipping composer jumps to the group end, while changed = 0 always runs the
     * body.
     */
    val contentLambda = ComposableLambdaKt.composableLambdaInstance(
        71023183,
        false,
    ) { composer: Composer, changed: Int ->
        if (changed and 11 != 2 || !composer.skipping) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    71023183,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.mobilepaymentlist.activate.ComposableSingletons\$InactiveCardListScreenKt.lambda-2.<anonymous> (InactiveCardListScreen.kt:47)",
                )
            }
            // Sending 0 as changed leaves ShowLoadingIndicator to decide its own skip state.
            ShowLoadingIndicator(composer = composer, changed = 0)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Emits two levels of layout nodes directly through composer calls. Each level opens its
     * groups and a reusable node, configures the node, runs its children and closes in reverse
     * order. That pairing of starts and ends must be kept on any edit, or later groups read
     * mismatched slots.
     */
    val shimmerLambda = ComposableLambdaKt.composableLambdaInstance(
        661993160,
        false,
    ) { composer: Composer, changed: Int ->
        if (changed and 11 != 2 || !composer.skipping) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    661993160,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.mobilepaymentlist.activate.ComposableSingletons\$InactiveCardListScreenKt.lambda-3.<anonymous> (InactiveCardListScreen.kt:86)",
                )
            }
            // Outer column: two skeleton items followed by a spacer
            composer.startReplaceableGroup(-483455358)
            // Top arrangement with Start alignment stacks the children downward against the start
            // edge.
            val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val nodeFactory = ComposeUiNode.Constructor
            val materializer = LayoutKt.modifierMaterializerOf(Modifier)
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            // A fresh node is created only while inserting; during recomposition useNode moves
            // onto the node already present.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash reaches the node only on first insertion or when the remembered value
            // differs, so a stable hash costs no node write.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash)
                composer.apply(keyHash, setKeyHash)
            }
            // The outer column is materialized with plain Modifier, while each item below is
            // materialized with its own itemModifier.
            materializer.invoke(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-738386933)
            // Both passes open identical group keys with nothing to distinguish them, so the two
            // items are told apart only by their position.
            repeat(2) {
                // Skeleton item: header, shimmer bar, separator and option placeholders
                val itemModifier = f1.h(Modifier, 0.0f, 1, null)
                composer.startReplaceableGroup(-483455358)
                val itemPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val itemKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val itemLocalMap = composer.currentCompositionLocalMap
                val itemNodeFactory = ComposeUiNode.Constructor
                val itemMaterializer = LayoutKt.modifierMaterializerOf(itemModifier)
                if (composer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(itemNodeFactory)
                } else {
                    composer.useNode()
                }
                val itemUpdater = Updater<ComposeUiNode>(composer)
                itemUpdater.set(itemPolicy, ComposeUiNode.SetMeasurePolicy)
                itemUpdater.set(itemLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                val itemSetKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != itemKeyHash) {
                    composer.updateRememberedValue(itemKeyHash)
                    composer.apply(itemKeyHash, itemSetKeyHash)
                }
                itemMaterializer.invoke(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                // Each spacer reads the standard vertical padding from getPadding at call time, so
                // spacing tracks the padding values provided in composition.
                SpacerKt.Spacer(f1.i(Modifier, getPadding(composer, 0).vertical.standard), composer, 0)
                ListHeaderLoading(composer, 0)
                SpacerKt.Spacer(f1.i(Modifier, getPadding(composer, 0).vertical.standard), composer, 0)
                // The shimmer's modifier is built from the standard horizontal padding and a fixed
                // Dp(54f), with null given as its second argument.
                Shimmer(
                    f1.l(
                        s0.m(
                            f1.h(Modifier, 0.0f, 1, null),
                            getPadding(composer, 0).horizontal.standard,
                            0.0f,
                            2,
                            null,
                        ),
                        Dp(54f),
                    ),
                    null,
                    composer,
                    0,
                    2,
                )
                SpacerKt.Spacer(f1.i(Modifier, getPadding(composer, 0).vertical.standard), composer, 0)
                Separators.StartingLeft(0.0f, composer, 48, 1)
                ListOptionDescriptionLoading(composer, 0)
                // Closing mirrors the opening: first the inner content group, then the item node,
                // then the two groups opened before that node.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
            // Emitted after the loop group closes yet before endNode, this spacer becomes the
            // outer column's final child, beneath both items.
            SpacerKt.Spacer(f1.i(Modifier, getPadding(composer, 0).vertical.standard), composer, 0)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Passes shimmerLambda to ComponentCard as its content. It skips when changed and 81 equals
     * 16, meaning bit 16 set with bits 1 and 64 clear, provided the composer permits skipping.
     */
    val screenComponentLambda = ComposableLambdaKt.composableLambdaInstance(
        1579012101,
        false,
    ) { screenComponent: j, composer: Composer, changed: Int ->
        if (changed and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    1579012101,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.mobilepaymentlist.activate.ComposableSingletons\$InactiveCardListScreenKt.lambda-4.<anonymous> (InactiveCardListScreen.kt:85)",
                )
            }
            ComponentCard(
                null,
                null,
                0L,
                0.0f,
                null,
                shimmerLambda,
                composer,
                196608,
                31,
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }

    /**
     * This is the top of the skeleton chain; it is invoked with a ColumnScope receiver and skips
     * under the same 81/16 rule.
     */
    val fullColumnSkeletonLambda = ComposableLambdaKt.composableLambdaInstance(
        -1288526543,
        false,
    ) { fullColumnSkeleton: ColumnScope, composer: Composer, changed: Int ->
        if (changed and 81 != 16 || !composer.skipping) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -1288526543,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.mobilepaymentlist.activate.ComposableSingletons\$InactiveCardListScreenKt.lambda-5.<anonymous> (InactiveCardListScreen.kt:81)",
                )
            }
            // Places the card in a ScreenComponent, giving a modifier built with f1.h as the first
            // argument and the standard vertical padding as the third.
            ScreenComponent(
                f1.h(Modifier, 0.0f, 1, null),
                0.0f,
                getPadding(composer, 0).vertical.standard,
                screenComponentLambda,
                composer,
                3078,
                2,
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
