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
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.header.ListHeaders
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionVariants
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow

/**
 * Column of loading placeholders: an inner gap, a loading header, a gap, a separator, a gap, then
 * three placeholder rows, each followed by an inner gap.
 */
object LoadingListLambda : Function3<ColumnScope, Composer, Int, Unit> {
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
            if (isTraceInProgress()) {
                traceEventStart(
                    -1040619480,
                    `$changed`,
                    -1,
                    "pl.dorlelor.square.ui.screen.benefitsprogram.ComposableSingletons\$Benefits_program_loadingKt.lambda-2.<anonymous> (benefits_program_loading.kt:34)",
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
            // Every group started here is closed in reverse order at the end. The loop group below
            // adds one more pair.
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
            // A node is created only on first insertion. Later passes reuse it.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val materialized = Updater<ComposeUiNode>(composer)
            materialized.set(measurePolicy, composeUiNode.SetMeasurePolicy)
            materialized.set(localMap, composeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = composeUiNode.SetCompositeKeyHash
            // The key hash goes to the node only on insertion or when it differs from the
            // remembered one.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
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
            Separators.Separator(0.0f, composer, 48, 1)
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
            // The loop has its own replaceable group, so the repeated rows form one unit in the
            // composition. It is the first group closed after the loop.
            composer.startReplaceableGroup(-896318966)
            var index = 0
            // The count is fixed at three rows. It controls only how tall the placeholder list
            // looks.
            while (index < 3) {
                ListRowDescriptionVariants.ListRowDescriptionMediumLoading(composer, 0)
                showLoadingRow(composer, 0)
                Spacer(
                    f1.i(
                        Modifier,
                        getPadding(composer, 0)
                            .spacing()
                            .innerGap(),
                    ),
                    composer,
                    0,
                )
                index++
            }
            // Closing order is loop group, content group, node, layout group, then column group.
            // It mirrors the starts above.
            composer.endReplaceableGroup()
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
