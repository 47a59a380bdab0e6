package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.getCurrentCompositeKeyHash
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.shimmer.Shimmer

// Loading placeholder of the current rate section: a card holding a column of shimmer lines.
object CurrentRateSectionLambdas {
    /**
     * Card content is a top-arranged, start-aligned column of three shimmer lines with a small
     * spacer before the last. Unlike lambda2, this lambda takes no scope, and its skip check tests
     * different flag bits.
     */
    val lambda1: Function2<Composer, Int, Any?> = composableLambdaInstance(
        1737724327,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1737724327,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.widget.exchange.ComposableSingletons\$Current_rate_sectionKt.lambda-1.<anonymous> (current_rate_section.kt:57)"
                )
            }
            val companion = Modifier
            // Horizontal and vertical padding are each read separately from getPadding.
            val modifier = f1.h(companion, 0.0f, 1, null).padding(
                horizontal = getPadding(composer, 0).horizontal.medium,
                vertical = getPadding(composer, 0).vertical.medium
            )
            val alignment = Alignment.Start
            // Uses the same group and node sequence as the box placeholders, but with a column
            // measure policy.
            composer.startReplaceableGroup(-483455358)
            val columnMeasurePolicy = columnMeasurePolicy(Arrangement.Top, alignment, composer, 48)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = getCurrentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val uiNode = ComposeUiNode.Companion
            val constructor = uiNode.Constructor
            val materializer = materializerOf(modifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A node is created only on first insertion. Later runs reuse it.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(columnMeasurePolicy, uiNode.SetMeasurePolicy)
            updater.set(localMap, uiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = uiNode.SetCompositeKeyHash
            // The key hash is applied only on insertion or when it has changed since the last run.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            materializer(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // Widths are 70, 160 and 140 dp. The middle line uses paddingXLarge, while the other
            // two use paddingMedium.
            Shimmer(f1.q(f1.l(companion, PaddingTokens.paddingMedium), 70.dp), null, composer, 0, 2)
            Shimmer(f1.q(f1.l(companion, PaddingTokens.paddingXLarge), 160.dp), null, composer, 0, 2)
            Spacer(f1.i(companion, getPadding(composer, 0).vertical.small), composer, 0)
            Shimmer(f1.q(f1.l(companion, PaddingTokens.paddingMedium), 140.dp), null, composer, 0, 2)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    val lambda2: Function3<BoxScope, Composer, Int, Any?> = composableLambdaInstance(
        -459502812,
        false
    ) { scope: BoxScope, composer: Composer, changed: Int ->
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -459502812,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.widget.exchange.ComposableSingletons\$Current_rate_sectionKt.lambda-2.<anonymous> (current_rate_section.kt:56)"
                )
            }
            // The content is the shared lambda1 instance, so every current-rate placeholder card
            // renders the same column.
            ComponentCard(null, null, 0L, 0.0f, null, CurrentRateSectionLambdas.lambda1, composer, 196608, 31)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
