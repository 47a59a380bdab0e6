/*
 * Supplies fixed composable lambdas for the screen where a product is chosen for a virtual card.
 * renderLambda hands a VirtualCardChooseScreen and its render context to ChooseProduct, and
 * headerLambda draws Loading. The other three lambdas nest into a placeholder skeleton.
 * fullColumnSkeletonLambda places screenComponentLambda inside a ScreenComponent,
 * screenComponentLambda places shimmerLambda inside a ComponentCard, and shimmerLambda emits a
 * column of two identical placeholder items plus a trailing spacer. Each lambda first tests its
 * changed flags and may jump to its group end, and it emits trace events only while a trace is
 * running.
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
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.choose.VirtualCardChooseScreen
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading

/**
 * Object vals are built once, when the object is first accessed, so every composition receives
 * these same lambda instances.
 */
internal object ChooseProductAssociatedWithVirtualCardScreenSingletons {

    /**
     * Renders the VirtualCardChooseScreen state with ChooseProduct.
     */
    val renderLambda: Function4<RenderContext, VirtualCardChooseScreen, Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -447956068,
        false,
    ) { renderContext: RenderContext, screen: VirtualCardChooseScreen, composer: Composer, changed: Int ->
        var dirty = changed
        // The render context's bits sit under mask 14. When the caller left them at zero, the
        // composer compares the context with its last value: 4 marks it as different and 2 marks
        // it as the same.
        if (changed and 14 == 0) {
            dirty = dirty or if (composer.changed(renderContext)) 4 else 2
        }
        // The screen's bits sit under mask 112. 32 marks it as changed since the last composition
        // and 16 marks it as unchanged.
        if (changed and 112 == 0) {
            dirty = dirty or if (composer.changed(screen)) 32 else 16
        }
        // The body is skipped only when the masked flags equal 146 and the composer allows
        // skipping. For example, an unchanged context and screen give 2 + 16 = 18, which reaches
        // 146 only if the caller's flags also carry 128.
        if (dirty and 731 == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Start and end tracing are both guarded by isTraceInProgress, so they stay paired,
            // and neither runs when no trace is active.
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                -447956068,
                dirty,
                -1,
                "pl.dorlelor.square.app.screen.mobilepaymentlist.activate.ComposableSingletons\$ChooseProductAssociatedWithVirtualCardScreenKt.lambda-1.<anonymous> (ChooseProductAssociatedWithVirtualCardScreen.kt:50)",
            )
            // Only the two argument bit groups (masks 14 and 112) are passed on. ChooseProduct
            // therefore learns which of renderContext and screen changed and nothing else from
            // dirty.
            ChooseProduct(
                renderContext = renderContext,
                screen = screen,
                composer = composer,
                changed = dirty and 14 or (dirty and 112),
            )
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        }
    }

    /**
     * This lambda has no inputs of its own, so its skip test reads only the caller's flags. With
     * changed = 2, 2 and 11 = 2, and a skipping composer jumps to the group end; with changed = 0
     * the body always runs.
     */
    val headerLambda = ComposableLambdaKt.composableLambdaInstance(
        -1451396882,
        false,
    ) { composer: Composer, changed: Int ->
        if (changed and 11 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                -1451396882,
                changed,
                -1,
                "pl.dorlelor.square.app.screen.mobilepaymentlist.activate.ComposableSingletons\$ChooseProductAssociatedWithVirtualCardScreenKt.lambda-2.<anonymous> (ChooseProductAssociatedWithVirtualCardScreen.kt:63)",
            )
            // Passing 0 as changed gives Loading no change state from here, so it works out its
            // own skipping.
            Loading(
                composer = composer,
                changed = 0,
            )
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        }
    }

    /**
     * Lays out nodes by hand through composer calls. Each column opens replaceable groups and a
     * reusable node, sets the node's measure policy, composition locals and key hash, applies its
     * modifier, emits children, and closes everything in reverse order. Every start must stay
     * paired with its end in that order, or later groups read the wrong slots.
     */
    val shimmerLambda = ComposableLambdaKt.composableLambdaInstance(
        -1959190742,
        false,
    ) { composer: Composer, changed: Int ->
        if (changed and 11 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                -1959190742,
                changed,
                -1,
                "pl.dorlelor.square.app.screen.mobilepaymentlist.activate.ComposableSingletons\$ChooseProductAssociatedWithVirtualCardScreenKt.lambda-3.<anonymous> (ChooseProductAssociatedWithVirtualCardScreen.kt:150)",
            )
            // Outer column: two skeleton items followed by a spacer
            composer.startReplaceableGroup(-483455358)
            // With Top arrangement and Start alignment, children stack downward against the start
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
            // A new node is built from ComposeUiNode.Constructor only while the composer is
            // inserting; on recomposition useNode steps onto the node already in place.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is pushed to the node only on first insertion or when the remembered
            // hash no longer matches, so an unchanged hash causes no node write.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash)
                composer.apply(keyHash, setKeyHash)
            }
            // The outer column is materialized with the bare Modifier, while each item below uses
            // its own itemModifier.
            materializer.invoke(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(576077471)
            // Both passes open the same group keys with nothing keying them apart, so the two
            // items are matched to their slots by position alone.
            repeat(2) {
                // Skeleton item: header, shimmer bar, separator and option placeholders
                val itemModifier = f1.h(Modifier, 0f, 1, null)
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
                // Every spacer reads getPadding's standard vertical value from the composer at
                // call time, so the gaps follow whatever padding values are provided in
                // composition.
                SpacerKt.Spacer(f1.i(Modifier, getPadding(composer, 0).vertical.standard), composer, 0)
                ListHeaderLoading(composer, 0)
                SpacerKt.Spacer(f1.i(Modifier, getPadding(composer, 0).vertical.standard), composer, 0)
                // The shimmer's modifier chain takes the standard horizontal padding and a fixed
                // 54 dp value, and null is passed as its second argument.
                Shimmer(
                    f1.l(
                        s0.m(
                            f1.h(Modifier, 0f, 1, null),
                            getPadding(composer, 0).horizontal.standard,
                            0f,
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
                Separators.StartingLeft(0f, composer, 48, 1)
                ListOptionDescriptionLoading(composer, 0)
                // Closes the item in the reverse of its opening: the content group, then the item
                // node, then the two groups opened before the node.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
            // This spacer comes after the loop group closes but before endNode, so it is the outer
            // column's last child, below both items.
            SpacerKt.Spacer(f1.i(Modifier, getPadding(composer, 0).vertical.standard), composer, 0)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        }
    }

    /**
     * Skips when changed and 81 equals 16, that is, bit 16 set with bits 1 and 64 clear, and the
     * composer permits skipping.
     */
    val screenComponentLambda = ComposableLambdaKt.composableLambdaInstance(
        642415783,
        false,
    ) { screenComponent: j, composer: Composer, changed: Int ->
        if (changed and 81 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                642415783,
                changed,
                -1,
                "pl.dorlelor.square.app.screen.mobilepaymentlist.activate.ComposableSingletons\$ChooseProductAssociatedWithVirtualCardScreenKt.lambda-4.<anonymous> (ChooseProductAssociatedWithVirtualCardScreen.kt:149)",
            )
            // shimmerLambda is handed over as the card's content, so the card's body is the
            // two-item skeleton column.
            ComponentCard(
                null,
                null,
                0L,
                0f,
                null,
                shimmerLambda,
                composer,
                196608,
                31,
            )
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        }
    }

    /**
     * This is the outermost part of the skeleton chain; it runs with a ColumnScope receiver and
     * uses the same 81/16 skip test as screenComponentLambda.
     */
    val fullColumnSkeletonLambda = ComposableLambdaKt.composableLambdaInstance(
        -1184372525,
        false,
    ) { fullColumnSkeleton: ColumnScope, composer: Composer, changed: Int ->
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(
                -1184372525,
                changed,
                -1,
                "pl.dorlelor.square.app.screen.mobilepaymentlist.activate.ComposableSingletons\$ChooseProductAssociatedWithVirtualCardScreenKt.lambda-5.<anonymous> (ChooseProductAssociatedWithVirtualCardScreen.kt:148)",
            )
            // Places the card inside a ScreenComponent, with null as the first argument and the
            // standard vertical padding as the third.
            ScreenComponent(
                null,
                0f,
                getPadding(composer, 0).vertical.standard,
                screenComponentLambda,
                composer,
                3072,
                3,
            )
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
        }
    }
}
