package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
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
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.input.amount.AmountWithCurrencyInputLoading

// Loading placeholders of the buy and sell section cards: a padded box with an amount input placeholder.
object BuySellSectionLambdas {
    /**
     * Body of one buy/sell card placeholder. It emits a single box node aligned TopStart around
     * the amount input placeholder, under its own stable group key.
     */
    val lambda1: Function3<ColumnScope, Composer, Int, Any?> = composableLambdaInstance(
        -1081342581,
        false
    ) { scope: ColumnScope, composer: Composer, changed: Int ->
        if ((changed and 81) == 16 && composer.skipping) {
            // Skipping is used only when the flag check and composer.skipping both agree. The
            // earlier output is then kept and no trace event is opened.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1081342581,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.widget.exchange.ComposableSingletons\$Buy_sell_sectionKt.lambda-1.<anonymous> (buy_sell_section.kt:90)"
                )
            }
            // getPadding reads the current composer, so this modifier is rebuilt every time the
            // body runs.
            val modifier = Modifier.padding(
                horizontal = getPadding(composer, 0).horizontal.medium,
                vertical = getPadding(composer, 0).vertical.medium
            )
            // Groups opened here close in reverse order after endNode. An unbalanced start or end
            // would corrupt the slot table.
            composer.startReplaceableGroup(733328855)
            val measurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer, 0)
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
            // A node is created only on first insertion. On recomposition the existing node is
            // reused and only its properties are updated.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, uiNode.SetMeasurePolicy)
            updater.set(localMap, uiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = uiNode.SetCompositeKeyHash
            // The key hash is applied only on insertion or when it differs from the remembered
            // value, so it is not reapplied on every recomposition.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            // The modifier is materialized only after the node exists and its measure policy and
            // locals are set.
            materializer(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            AmountWithCurrencyInputLoading(composer, 0)
            composer.endReplaceableGroup()
            // endNode must come before the two outer groups close, mirroring the order in which
            // they were started.
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Same box layout as lambda1 under a different key, so each card keeps its own group identity.
     */
    val lambda2: Function3<ColumnScope, Composer, Int, Any?> = composableLambdaInstance(
        -1862703870,
        false
    ) { scope: ColumnScope, composer: Composer, changed: Int ->
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1862703870,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.widget.exchange.ComposableSingletons\$Buy_sell_sectionKt.lambda-2.<anonymous> (buy_sell_section.kt:106)"
                )
            }
            val modifier = Modifier.padding(
                horizontal = getPadding(composer, 0).horizontal.medium,
                vertical = getPadding(composer, 0).vertical.medium
            )
            composer.startReplaceableGroup(733328855)
            val measurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, false, composer, 0)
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
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, uiNode.SetMeasurePolicy)
            updater.set(localMap, uiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = uiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            materializer(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            AmountWithCurrencyInputLoading(composer, 0)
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
