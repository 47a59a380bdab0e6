package pl.dorlelor.square.app.screen.drawer.rateapp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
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
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.j
import pl.dorlelor.square.app.feature.feedback.rate.presentation.model.RateAppState
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding

internal object RateAppDrawerComposables {
    val lambda1: (Any?, Composer, Int) -> Any? = composableLambdaInstance(
        -948527756,
        false,
    ) { it: RateAppState.RateAppModel, composer: Composer, changed: Int ->
        var changed = changed
        // Bits 1-3 (mask 14) hold the model's state. If they are 0 (unknown), composer.changed
        // decides: 4 means changed, 2 means unchanged.
        if ((changed and 14) == 0) {
            changed = changed or if (composer.changed(it)) 4 else 2
        }
        // It skips only when the bits under 91 equal 18 (the model reported as 2, plus 16) and the
        // composer is skipping. Otherwise it renders title and message again.
        if ((changed and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-948527756, changed, -1, "pl.dorlelor.square.app.screen.drawer.rateapp.ComposableSingletons\$RateAppDrawerScreenKt.lambda-1.<anonymous> (RateAppDrawerScreen.kt:166)")
            }
            val horizontalAlignment = Alignment.Companion.g()
            // The group starts here and at 113 and 137, and the node start at 122, must close in
            // reverse order at 160-163. An unbalanced pair corrupts the slot table.
            composer.startReplaceableGroup(-483455358)
            val modifier = Modifier
            val measurePolicy = columnMeasurePolicy(Arrangement.g(), horizontalAlignment, composer, 48)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = getCurrentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val uiNode = ComposeUiNode
            val factory = uiNode.Constructor
            val materializer = modifierMaterializerOf(modifier)
            // Fails fast when the composer's applier is not an Applier.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // The first composition creates the node; later recompositions reuse the existing one.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, uiNode.SetMeasurePolicy)
            updater.set(localMap, uiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = uiNode.SetCompositeKeyHash
            // The hash is cached as a remembered value, so it is pushed to the node only on insert
            // or when it differs.
            if (updater.composer.inserting || updater.composer.rememberedValue() != compositeKeyHash) {
                updater.composer.updateRememberedValue(compositeKeyHash)
                updater.composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            // Applies this column's modifier to the node before its children are emitted.
            materializer(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val columnScope = ColumnScopeInstance
            // The typography is fetched again for each text, not read from this value.
            val typography = AppTheme2.getTypography(composer, AppTheme2.stable)
            SegmentedText(
                it.title(),
                null,
                0L,
                j.g(j.b.a()),
                typography.emphasisStyle().d().s(),
                0,
                false,
                null,
                null,
                null,
                AppTheme2.getTypography(composer, AppTheme2.stable).titleStyle(),
                composer,
                0,
                0,
                998,
            )
            i1.a(f1.i(Modifier, getPadding(composer, 0).spacing().primary()), composer, 0)
            SegmentedText(it.message(), null, 0L, j.g(j.b.a()), AppTheme2.getTypography(composer, AppTheme2.stable).bodyStyle().h().s(), 0, false, null, null, null, AppTheme2.getTypography(composer, AppTheme2.stable).bodyStyle(), composer, 0, 0, 998)
            i1.a(f1.i(Modifier, getPadding(composer, 0).spacing().secondary()), composer, 0)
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
