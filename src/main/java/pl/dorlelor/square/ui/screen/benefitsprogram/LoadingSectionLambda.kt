package pl.dorlelor.square.ui.screen.benefitsprogram

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.f1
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
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.header.ListHeaders
import pl.dorlelor.square.ui.widget.list.option.ListElementKt
import pl.dorlelor.square.ui.widget.list.row.ListRowCaptionAmounts

/**
 * Column of loading placeholders: an inner gap, a loading header, a caption-amount placeholder and
 * a loading list element, in that order.
 */
object LoadingSectionLambda : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        val `$changed` = changed
        // When the changed flags report nothing new and the composer allows skipping, the earlier
        // output is kept and the body does not run again.
        if (((`$changed` and 81) == 16) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing starts only while a trace is recording. The end call below has the same
            // guard, so start and end always come in pairs.
            if (isTraceInProgress()) {
                traceEventStart(
                    -125028303,
                    `$changed`,
                    -1,
                    "pl.dorlelor.square.ui.screen.benefitsprogram.ComposableSingletons\$Benefits_program_loadingKt.lambda-1.<anonymous> (benefits_program_loading.kt:24)",
                )
            }
            val Companion =
                Modifier
            val modifier = f1.h(Companion, 0.0f, 1, null)
            // Column with default arrangement and alignment, expanded inline
            composer.startReplaceableGroup(-483455358)
            val measurePolicy: MeasurePolicy =
                columnMeasurePolicy(
                    Arrangement.Top,
                    Alignment.Start,
                    composer,
                    0,
                )
            // Each group started from here on must be ended in reverse order below. A missing or
            // extra end leaves the composition unbalanced.
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val composeUiNode = ComposeUiNode.Companion
            val factory = composeUiNode.Constructor
            val materializedModifier = materializerOf(modifier)
            // invalidApplier throws, so the node is never emitted into an applier of an unexpected
            // kind.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only on first insertion. On recomposition the existing node is
            // reused in place.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val materialized = Updater<ComposeUiNode>(composer)
            materialized.set(measurePolicy, composeUiNode.SetMeasurePolicy)
            materialized.set(localMap, composeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = composeUiNode.SetCompositeKeyHash
            // The key hash is remembered, so it is pushed to the node only on insertion or when it
            // has changed since the last pass.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            // The modifier is materialized only after the node exists and has its measure policy
            // and locals.
            materializedModifier.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            Spacer(
                f1.i(
                    Companion,
                    getPadding(composer, 0)
                        .spacing()
                        .innerGap(),
                ),
                composer,
                0,
            )
            ListHeaders.ListHeaderLoading(composer, 0)
            // The last argument 1 makes the first argument take its default.
            ListRowCaptionAmounts.renderCaptionAmountLoading(false, composer, 0, 1)
            ListElementKt.ListElementLoading(composer, 0)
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
