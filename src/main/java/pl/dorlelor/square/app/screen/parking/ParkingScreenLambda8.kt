package pl.dorlelor.square.app.screen.parking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.getCurrentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import kotlin.jvm.functions.Function2
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.carousel.menu.MenuCarouselLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.styleguide.option.ShowLoading

internal object ParkingScreenLambda8 : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        if (changed and 11 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1122768046,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.parking.ComposableSingletons\$ParkingScreenKt.lambda-8.<anonymous> (ParkingScreen.kt:208)"
                )
            }
            // The spacers below start from plain Modifier, so only the column itself gets the
            // vertical padding.
            val modifier = Modifier
            val paddedModifier = modifier.padding(vertical = getPadding(composer, 0).spacing().verticalPadding())
            // Column layout with its content, expanded inline
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = getCurrentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val nodeCompanion = ComposeUiNode.Companion
            val factory = nodeCompanion.Constructor
            val materialized = modifierMaterializerOf(paddedModifier)
            // Nodes can only be created under an Applier. Any other applier fails here, before a
            // node is started.
            if (composer.applier !is Applier<*>) invalidApplier()
            composer.startReusableNode()
            // A node is built only while inserting for the first time. Later passes reuse the
            // existing node.
            if (composer.inserting) composer.createNode(factory) else composer.useNode()
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, nodeCompanion.SetMeasurePolicy)
            updater.set(localMap, nodeCompanion.SetResolvedCompositionLocals)
            val setCompositeKeyHash = nodeCompanion.SetCompositeKeyHash
            // The key hash reaches the node on insertion, or whenever it differs from the
            // remembered value. The new value is then remembered for the next pass.
            if (updater.composer.inserting || updater.composer.rememberedValue() != compositeKeyHash) {
                updater.composer.updateRememberedValue(compositeKeyHash)
                updater.composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            // The padded modifier is materialized after the measure policy and composition locals
            // are set on the node.
            materialized(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val columnScope = ColumnScopeInstance
            // Placeholders are emitted top to bottom in this order: carousel, gap, header, option,
            // gap, option. Each gap height is read from the current spacing.
            MenuCarouselLoading(composer, 0)
            Spacer(modifier.height(getPadding(composer, 0).spacing().spacerHeight()), composer, 0)
            ListHeaderLoading(composer, 0)
            ShowLoading(composer, 0)
            Spacer(modifier.height(getPadding(composer, 0).spacing().spacerHeight()), composer, 0)
            ShowLoading(composer, 0)
            // This closes the content group, then the node, then the two outer groups, in the
            // reverse of their starts.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else composer.skipToGroupEnd()
    }
}
