/*
 * Draws one placeholder row for the single pick screen's loading state. A row node, laid out by
 * rowMeasurePolicy and modified by rowModifier, holds a nested column node with a Shimmer, then an
 * i1.a element and a second Shimmer. Both nodes go through the same steps: open groups, create or
 * reuse the node, write its measure policy and local map, update the stored value in density, run
 * the materialized modifier, then open the content group. Every start call is matched by an end in
 * reverse order.
 */
package pl.dorlelor.square.app.screen.picker

import androidx.compose.foundation.layout.b1
import androidx.compose.foundation.layout.c1
import androidx.compose.foundation.layout.d1
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.o
import androidx.compose.foundation.layout.q
import androidx.compose.foundation.layout.s0
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.i
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.o2
import androidx.compose.runtime.s3
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.w
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/* compiled from: SinglePickScreen.kt */
internal object SinglePickScreenLambda3 : Lambda<Unit>(3),
    Function3<j, Composer, Int, Unit> {
    override fun invoke(
        screenScope: j,
        composer: Composer,
        changed: Int,
    ) {
        // Only bits 1, 16 and 64 are checked; screenScope is never compared or read.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1450446843,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.picker.ComposableSingletons\$SinglePickScreenKt.lambda-3.<anonymous> (SinglePickScreen.kt:178)"
                )
            }
            val companion = Modifier
            val fullWidth: Modifier = f1.h(companion, 0.0f, 1, null)
            val verticalPadding: Float = getPadding(composer, 0).vertical.sectionGap
            // rowModifier adds the horizontal screenEdge and the vertical sectionGap values to
            // fullWidth; getPadding is called twice with the same composer.
            val rowModifier: Modifier = s0.l(
                fullWidth,
                getPadding(composer, 0).horizontal.screenEdge,
                verticalPadding
            )
            val alignment = androidx.compose.ui.b.a_5
            val verticalAlignment = alignment.i()
            // Row: placeholder text on the left, placeholder icon on the right
            composer.startReplaceableGroup(693286680)
            val arrangement = androidx.compose.foundation.layout.e.a_5
            // The arrangement and alignment objects serve both nodes: f() with the i() value here,
            // g() with k() for the column.
            val rowMeasurePolicy: MeasurePolicy = b1.a(
                arrangement.f(),
                verticalAlignment,
                composer,
                48
            )
            composer.startReplaceableGroup(-1323940314)
            val density: Int = i.a(composer, 0)
            val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val companion33 = androidx.compose.ui.node.g.e_3
            val function0 = companion33.a()
            val modifierMaterialized = w.c(rowModifier)
            if (composer.applier !is Applier<*>) {
                i.c()
            }
            composer.startReusableNode()
            // On first composition the node is made from function0; on recomposition the existing
            // node is reused.
            if (composer.inserting) {
                composer.createNode(function0)
            } else {
                composer.useNode()
            }
            // The measure policy and local map are written through rowComposer, which s3.a builds
            // from the same composer.
            val rowComposer: Composer = s3.a(composer)
            s3.c(rowComposer, rowMeasurePolicy, companion33.e())
            s3.c(rowComposer, currentCompositionLocalMap, companion33.g())
            val setCompositeKeyHash = companion33.b()
            // The value in density is stored and applied only when inserting or when it differs
            // from the stored one; e.g. stored 7 and new 7 skips both calls.
            if (rowComposer.inserting || !Intrinsics.areEqual(rowComposer.rememberedValue(), density)) {
                rowComposer.updateRememberedValue(density)
                rowComposer.apply(density, setCompositeKeyHash)
            }
            // The materialized modifier runs after the node's properties are set and before the
            // content group opens.
            modifierMaterialized.invoke(o2.a(o2.b(composer)), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val rowScope = d1.a
            // Column holding the text placeholder
            composer.startReplaceableGroup(-483455358)
            // The column has no modifier beyond the bare Modifier and passes 0 as its changed
            // value.
            val columnMeasurePolicy: MeasurePolicy = o.a(
                arrangement.g(),
                alignment.k(),
                composer,
                0
            )
            composer.startReplaceableGroup(-1323940314)
            val density2: Int = i.a(composer, 0)
            val currentCompositionLocalMap2: CompositionLocalMap = composer.currentCompositionLocalMap
            val companion2 = androidx.compose.ui.node.g.e_3
            val function02 = companion2.a()
            val modifierMaterialized2 = w.c(companion)
            if (composer.applier !is Applier<*>) {
                i.c()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(function02)
            } else {
                composer.useNode()
            }
            val columnComposer: Composer = s3.a(composer)
            s3.c(columnComposer, columnMeasurePolicy, companion2.e())
            s3.c(columnComposer, currentCompositionLocalMap2, companion2.g())
            val setCompositeKeyHash2 = companion2.b()
            if (columnComposer.inserting || !Intrinsics.areEqual(columnComposer.rememberedValue(), density2)) {
                columnComposer.updateRememberedValue(density2)
                columnComposer.apply(density2, setCompositeKeyHash2)
            }
            modifierMaterialized2.invoke(o2.a(o2.b(composer)), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val columnScope = q.a
            // The first placeholder's size comes from PaddingTokens.paddingLarge and 150f, each
            // given to an f1 call on the bare Modifier.
            Shimmer(
                f1.q(
                    f1.l(companion, PaddingTokens.paddingLarge),
                    androidx.compose.ui.unit.h.n(150f)
                ),
                null,
                composer,
                0,
                2
            )
            // Closes the column's content group, node, node group and outer group in reverse of
            // their opening; this must come before the next two calls, or they would land in the
            // column.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // Built from rowScope with 1.0f, this element sits in the row between the column and
            // the second Shimmer.
            i1.a(
                c1.c(rowScope, companion, 1.0f, false, 2, null),
                composer,
                0
            )
            // The second placeholder uses 16f and passes 6 as its changed value, where the first
            // passed 0.
            Shimmer(
                f1.m(
                    companion,
                    androidx.compose.ui.unit.h.n(16f)
                ),
                null,
                composer,
                6,
                2
            )
            // Closes the row in the same order, leaving the group depth where invoke found it.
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
