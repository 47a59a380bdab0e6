package pl.dorlelor.square.ui.screen.consent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.getCurrentCompositeKeyHash
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import pl.dorlelor.square.app.feature.consent.presentation.GetinCodeModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

/**
 * Shows the copy link while copying is enabled, otherwise the refresh link while refresh is
 * enabled, otherwise nothing. Each parameter owns a three-bit slot of changed: model 14,
 * onCopyClick 112, onRefreshClick 896.
 */
private fun getinCodeButton(model: GetinCodeModel, onCopyClick: () -> Unit, onRefreshClick: () -> Unit, composer: Composer, changed: Int) {
    var dirty = changed
    val composer = composer.startRestartGroup(1168855830)
    // A zero slot means the caller gave no answer, so the composer is asked: 4 records a new
    // model, 2 an unchanged one.
    if (changed and 14 == 0) {
        dirty = changed or if (composer.changed(model)) 4 else 2
    }
    if (changed and 112 == 0) {
        dirty = dirty or if (composer.changedInstance(onCopyClick)) 32 else 16
    }
    if (changed and 896 == 0) {
        dirty = dirty or if (composer.changedInstance(onRefreshClick)) 256 else 128
    }
    // Keeps bit 1 and the low two bits of each slot. 146 is 2 + 16 + 128, meaning every argument
    // was reported unchanged. That is the only case where the body may be skipped, and then only
    // while the composer is skipping.
    if (dirty and 731 != 146 || !composer.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(1168855830, dirty, -1, "pl.dorlelor.square.ui.screen.consent.GetinCodeButton (getin_code.kt:92)")
        }
        val copyButton = model.copyButton
        val refreshButton = model.refreshButton
        // The state read sits in its own group so its remembered slot stays at the same position
        // whichever branch follows.
        composer.startReplaceableGroup(204450328)
        val isCopyEnabled = collectAsState(copyButton.isEnabled, null, composer, 0, 1).value as Boolean
        composer.endReplaceableGroup()
        // Each branch has its own group key, so switching between copy and refresh replaces the
        // group instead of reusing the other branch's slots.
        if (isCopyEnabled) {
            composer.startReplaceableGroup(204450335)
            // Moves onCopyClick's slot from 112 to 458752 (112 shl 12), the slot of ButtonLink's
            // sixth parameter, where onCopyClick is passed.
            ButtonLink(null, copyButton.text, AppTheme.primaryLink, false, null, onCopyClick, composer, dirty shl 12 and 458752, 25)
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(204450557)
            val isRefreshEnabled = collectAsState(refreshButton.isEnabled, null, composer, 0, 1).value as Boolean
            composer.endReplaceableGroup()
            if (isRefreshEnabled) {
                composer.startReplaceableGroup(204450564)
                val refreshText = refreshButton.text
                val refreshColors = AppTheme.secondaryLink
                // Remembers the click wrapper for as long as onRefreshClick stays the same
                composer.startReplaceableGroup(1157296644)
                val refreshClickChanged = composer.changed(onRefreshClick)
                var onRefresh: Any? = composer.rememberedValue()
                // Composer.Empty means nothing is remembered here yet, so the wrapper is built on
                // first composition as well as whenever the callback changes.
                if (refreshClickChanged || onRefresh == Composer.Empty) {
                    onRefresh = { onRefreshClick() }
                    composer.updateRememberedValue(onRefresh)
                }
                composer.endReplaceableGroup()
                // The remembered wrapper keeps the same instance across recompositions while
                // onRefreshClick is unchanged.
                @Suppress("UNCHECKED_CAST")
                ButtonLink(null, refreshText, refreshColors, false, null, onRefresh as () -> Unit, composer, 0, 25)
                composer.endReplaceableGroup()
            }
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        // The rerun gets the flags with bit 1 set, which keeps the skip check from matching 146,
        // so the body runs again.
        endRestartGroup.updateScope { composer2, _ -> getinCodeButton(model = model, onCopyClick = onCopyClick, onRefreshClick = onRefreshClick, composer = composer2, changed = updateChangedFlags(changed or 1)) }
    }
}

/**
 * One card column holding the title, the message, a separator, a row with the code and its button,
 * and then the timer.
 */
fun getinCodeContent(model: GetinCodeModel, onCopyClicked: () -> Unit, onRefreshClicked: () -> Unit, composer: Composer, changed: Int) {
    var dirty = changed
    val composer = composer.startRestartGroup(2011674467)
    if (changed and 14 == 0) {
        dirty = changed or if (composer.changed(model)) 4 else 2
    }
    if (changed and 112 == 0) {
        dirty = dirty or if (composer.changedInstance(onCopyClicked)) 32 else 16
    }
    if (changed and 896 == 0) {
        dirty = dirty or if (composer.changedInstance(onRefreshClicked)) 256 else 128
    }
    if (dirty and 731 != 146 || !composer.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(2011674467, dirty, -1, "pl.dorlelor.square.ui.screen.consent.GetinCodeContent (getin_code.kt:28)")
        }
        ComponentCard(null, null, 0L, 0.0f, null, composableLambda(composer, 1946099456, true) { composer2: Composer, contentChanged: Int ->
            if (contentChanged and 11 == 2 && composer2.skipping) {
                composer2.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(1946099456, contentChanged, -1, "pl.dorlelor.square.ui.screen.consent.GetinCodeContent.<anonymous> (getin_code.kt:30)")
                }
                // Column node
                composer2.startReplaceableGroup(-483455358)
                val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer2, 0)
                composer2.startReplaceableGroup(-1323940314)
                val columnKeyHash = getCurrentCompositeKeyHash(composer2, 0)
                val columnLocalMap = composer2.currentCompositionLocalMap
                val nodeFactory = ComposeUiNode.Constructor
                val columnMaterializer = modifierMaterializerOf(Modifier)
                // The nodes built here are ComposeUiNode, so any other applier is rejected by
                // invalidApplier before a node is started.
                if (composer2.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer2.startReusableNode()
                // Inserting means this position is composed for the first time, so a node is
                // created; otherwise the existing node is reused and only updated.
                if (composer2.inserting) {
                    composer2.createNode(nodeFactory)
                } else {
                    composer2.useNode()
                }
                val columnUpdater = Updater<ComposeUiNode>(composer2)
                columnUpdater.set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                columnUpdater.set(columnLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setColumnKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written to the node only on insert or when it differs from the
                // remembered one, so unchanged recompositions skip the write.
                if (composer2.inserting || composer2.rememberedValue() != columnKeyHash) {
                    composer2.updateRememberedValue(columnKeyHash)
                    composer2.apply(columnKeyHash, setColumnKeyHash)
                }
                // Applies the column's plain Modifier; padding is set on each child instead.
                columnMaterializer(SkippableUpdater(composer2), composer2, 0)
                composer2.startReplaceableGroup(2058660585)
                val topPadding = dimens(composer2, 0).vertical.medium
                val titleModifier = Modifier.padding(start = dimens(composer2, 0).horizontal.medium, top = topPadding, end = dimens(composer2, 0).horizontal.medium)
                SegmentedText(model.items, titleModifier, 0L, null, 0L, 0, false, null, null, null, AppTheme2.getTypography(composer2, AppTheme2.stable).title, composer2, 0, 0, 1020)
                Spacer(Modifier.height(dimens(composer2, 0).vertical.medium), composer2, 0)
                val messageModifier = Modifier.padding(start = dimens(composer2, 0).horizontal.medium, end = dimens(composer2, 0).horizontal.medium)
                val message = model.message
                val messageStyle = AppTheme2.getTypography(composer2, AppTheme2.stable).body
                SegmentedText(message, messageModifier, 0L, null, 0L, 0, false, MaxLinesOption.UNLIMITED, null, null, messageStyle, composer2, 12582912, 0, 892)
                Spacer(Modifier.height(dimens(composer2, 0).vertical.medium), composer2, 0)
                Separators.CombinedParts(0.0f, composer2, 48, 1)
                Spacer(Modifier.height(dimens(composer2, 0).vertical.medium), composer2, 0)
                val rowModifier = Modifier.padding(start = dimens(composer2, 0).horizontal.medium, end = dimens(composer2, 0).horizontal.medium)
                // Row node holding the code and its button
                composer2.startReplaceableGroup(693286680)
                val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer2, 48)
                composer2.startReplaceableGroup(-1323940314)
                val rowKeyHash = getCurrentCompositeKeyHash(composer2, 0)
                val rowLocalMap = composer2.currentCompositionLocalMap
                val rowNodeFactory = ComposeUiNode.Constructor
                val rowMaterializer = modifierMaterializerOf(rowModifier)
                if (composer2.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer2.startReusableNode()
                if (composer2.inserting) {
                    composer2.createNode(rowNodeFactory)
                } else {
                    composer2.useNode()
                }
                val rowUpdater = Updater<ComposeUiNode>(composer2)
                rowUpdater.set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                rowUpdater.set(rowLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setRowKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer2.inserting || composer2.rememberedValue() != rowKeyHash) {
                    composer2.updateRememberedValue(rowKeyHash)
                    composer2.apply(rowKeyHash, setRowKeyHash)
                }
                rowMaterializer(SkippableUpdater(composer2), composer2, 0)
                composer2.startReplaceableGroup(2058660585)
                val rowScope = RowScopeInstance
                // The cast fails if sourceText's current value is not a RichText.
                SegmentedText(collectAsState(model.sourceText, null, composer2, 0, 1).value as RichText, null, 0L, null, 0L, 0, false, null, null, null, AppTheme2.getTypography(composer2, AppTheme2.stable).code, composer2, 0, 0, 1022)
                // The weighted spacer takes all leftover row width, so the code stays at the start
                // and the button is pushed to the end.
                Spacer(with(rowScope) { Modifier.weight(1.0f) }, composer2, 0)
                // Passes the model, onCopyClicked and onRefreshClicked slots in place, since
                // getinCodeButton takes the same three parameters in the same order.
                getinCodeButton(model, onCopyClicked, onRefreshClicked, composer2, (dirty and 896) or ((dirty and 14) or (dirty and 112)))
                // Closes in reverse of opening: the inner content group, the row node, the key
                // hash group, and then the row group. Each end must match the start it closes.
                composer2.endReplaceableGroup()
                composer2.endNode()
                composer2.endReplaceableGroup()
                composer2.endReplaceableGroup()
                Spacer(Modifier.height(dimens(composer2, 0).vertical.medium), composer2, 0)
                getinCodeTimer(model.time, model.timeDescription, composer2, 0)
                Spacer(Modifier.height(dimens(composer2, 0).vertical.medium), composer2, 0)
                composer2.endReplaceableGroup()
                composer2.endNode()
                composer2.endReplaceableGroup()
                composer2.endReplaceableGroup()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }, composer, 196608, 31)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { composer2, _ -> getinCodeContent(model = model, onCopyClicked = onCopyClicked, onRefreshClicked = onRefreshClicked, composer = composer2, changed = updateChangedFlags(changed or 1)) }
    }
}

fun getinCodeLoading(composer: Composer, changed: Int) {
    val composer = composer.startRestartGroup(2051958279)
    if (changed != 0 || !composer.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(2051958279, changed, -1, "pl.dorlelor.square.ui.screen.consent.GetinCodeLoading (getin_code.kt:115)")
        }
        fullColumnSkeleton(null, null, null, null, false, GetinCodeComposableSingletons.fullColumnSkeleton, composer, 196608, 31)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { composer2, _ -> getinCodeLoading(composer = composer2, changed = updateChangedFlags(changed or 1)) }
    }
}
