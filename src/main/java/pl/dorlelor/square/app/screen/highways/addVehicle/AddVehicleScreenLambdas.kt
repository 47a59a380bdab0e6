/*
 * Holds composable lambda singletons for the add-vehicle highway screen. One passes a render
 * context and screen feature to addVehicleScreen, two draw loadingScreen, and three build a nested
 * skeleton placeholder. The skeleton is built from the outside in: skeletonLambda puts
 * componentLambda inside ScreenComponent, componentLambda puts screenLambda inside a ComponentCard
 * and adds document-row placeholders, and screenLambda lays out the label and option placeholders.
 * Each lambda first checks its changed bitmask and the composer's skipping flag, jumps to the
 * group end when nothing needs redrawing, and wraps its work in trace events only while tracing is
 * on.
 */
package pl.dorlelor.square.app.screen.highways.addVehicle

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.HighwayAddVehicleScreen
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading
import pl.dorlelor.square.ui.widget.list.styleguide.button.listRowDocumentLoading
import pl.dorlelor.square.ui.widget.list.styleguide.input.labelInputLoading

/**
 * Properties of an object are initialized from top to bottom, so a lambda can only use properties
 * declared above it. componentLambda uses screenLambda and skeletonLambda uses componentLambda,
 * and this order allows both.
 */
internal object AddVehicleScreenLambdas {
    val renderLambda = composableLambdaInstance(
        key = 2091434715,
        tracked = false
    ) { render: RenderContext, feature: HighwayAddVehicleScreen, composer: Composer, changed: Int ->
        var changed = changed
        // Bits 0x0e hold the state of render. When the caller left them at 0 (unknown), the
        // composer compares render with its last value and records 4 if it changed or 2 if it is
        // the same.
        if (changed and 0x0e == 0) {
            changed = changed or if (composer.changed(render)) 4 else 2
        }
        // Bits 0x70 do the same for feature: 32 marks it as changed and 16 marks it as the same.
        if (changed and 0x70 == 0) {
            changed = changed or if (composer.changed(feature)) 32 else 16
        }
        // A skip needs both "same" flags plus bit 0x80 from the caller, with bit 0 clear. For
        // example, with changed = 0 and neither argument changed, the mask becomes 0x12, and 0x12
        // and 0x2db gives 0x12, not 0x92, so the screen still renders.
        if (changed and 0x2db == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2091434715,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.highways.addVehicle.ComposableSingletons\$HighwaysAddVehicleScreenKt.lambda-1.<anonymous> (HighwaysAddVehicleScreen.kt:46)"
                )
            }
            // Only the two argument slots are passed on, so other bits from the caller never reach
            // addVehicleScreen.
            addVehicleScreen(render, feature, composer, changed and 0x0e or (changed and 0x70))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    val contentLambda = composableLambdaInstance(
        key = 1089247254,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0x0b == 2 && composer.skipping) {
            // Reached only when changed masked with 0x0b equals 2 and the composer allows
            // skipping.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1089247254,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.highways.addVehicle.ComposableSingletons\$HighwaysAddVehicleScreenKt.lambda-2.<anonymous> (HighwaysAddVehicleScreen.kt:97)"
                )
            }
            // Same body as loadingLambda: both call loadingScreen with no changed flags.
            loadingScreen(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    val screenLambda = composableLambdaInstance(
        key = 2001106119,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0x0b == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2001106119,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.highways.addVehicle.ComposableSingletons\$HighwaysAddVehicleScreenKt.lambda-3.<anonymous> (HighwaysAddVehicleScreen.kt:131)"
                )
            }
            val modifier = Modifier
            // The column takes the full width and gets only start padding, taken from the screen's
            // horizontal padding.
            val columnModifier = modifier
                .fillMaxWidth()
                .padding(
                    start = getPadding(composer, 0).screen.horizontal,
                )
            // Column layout node: measure policy, composition locals and key hash, then its content
            composer.startReplaceableGroup(-483455358)
            // Children stack from the top and line up at the start edge.
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            // The key hash and composition locals are read before the node starts, so the node
            // gets the values for this position in the composition.
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val skippableUpdate = materializerOf(columnModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new layout node is created. On recomposition the node already
            // in the tree is reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written to the node only on insert or when it differs from the
            // remembered value, which avoids applying the same value again.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            // Applies the materialized column modifier to the node before any children are emitted
            // into it.
            skippableUpdate(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            labelInputLoading(composer, 0)
            Spacer(
                modifier.height(
                    height = getPadding(composer, 0).spacing.medium,
                ),
                composer,
                0
            )
            composer.startReplaceableGroup(-564258430)
            // Four placeholder option rows, each followed by a medium spacer. The loop runs inside
            // its own replaceable group.
            repeat(4) {
                ListOptionDescriptionLoading(composer, 0)
                Spacer(
                    Modifier.height(
                        height = getPadding(composer, 0).spacing.medium,
                    ),
                    composer,
                    0
                )
            }
            // Groups close in reverse order of opening: loop group, content group, node, then the
            // two outer groups. The composer expects each end call to match the most recent start.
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

    val componentLambda = composableLambdaInstance(
        key = -2100945420,
        tracked = false
    ) { colState: j, composer: Composer, changed: Int ->
        if (changed and 0x51 == 0x10 && composer.skipping) {
            // Reached only when changed masked with 0x51 equals 0x10 and the composer allows
            // skipping. colState is never read.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2100945420,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.highways.addVehicle.ComposableSingletons\$HighwaysAddVehicleScreenKt.lambda-4.<anonymous> (HighwaysAddVehicleScreen.kt:127)"
                )
            }
            // Column layout node: measure policy, composition locals and key hash, then its content
            composer.startReplaceableGroup(-483455358)
            val modifier = Modifier
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            // A plain Modifier gives this column no size or padding. The vertical padding is
            // applied to the card instead.
            val skippableUpdate = materializerOf(modifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            skippableUpdate(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // The card's content is screenLambda, and the card is padded vertically by the
            // screen's vertical padding.
            ComponentCard(
                modifier.padding(
                    vertical = getPadding(composer, 0).screen.vertical,
                ),
                null,
                0L,
                0.0f,
                null,
                screenLambda,
                composer,
                196608,
                30
            )
            Spacer(
                modifier.height(
                    height = getPadding(composer, 0).spacing.medium,
                ),
                composer,
                0
            )
            // After the card come two document-row placeholders, each followed by a medium spacer.
            listRowDocumentLoading(composer, 0)
            Spacer(
                modifier.height(
                    height = getPadding(composer, 0).spacing.medium,
                ),
                composer,
                0
            )
            listRowDocumentLoading(composer, 0)
            Spacer(
                modifier.height(
                    height = getPadding(composer, 0).spacing.medium,
                ),
                composer,
                0
            )
            // Same closing order as in screenLambda: content group, node, then the two outer
            // groups.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    val skeletonLambda = composableLambdaInstance(
        key = 1147142472,
        tracked = false
    ) { colState: ColumnScope, composer: Composer, changed: Int ->
        if (changed and 0x51 == 0x10 && composer.skipping) {
            // Reached only under the same 0x51 check as componentLambda. The ColumnScope receiver
            // is not used.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1147142472,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.highways.addVehicle.ComposableSingletons\$HighwaysAddVehicleScreenKt.lambda-5.<anonymous> (HighwaysAddVehicleScreen.kt:126)"
                )
            }
            // Wraps the whole skeleton: ScreenComponent gets componentLambda as its content.
            ScreenComponent(
                null,
                0.0f,
                0.0f,
                componentLambda,
                composer,
                3072,
                7
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    val loadingLambda = composableLambdaInstance(
        key = -983693554,
        tracked = false
    ) { composer: Composer, changed: Int ->
        if (changed and 0x0b == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -983693554,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.highways.addVehicle.ComposableSingletons\$HighwaysAddVehicleScreenKt.lambda-6.<anonymous> (HighwaysAddVehicleScreen.kt:159)"
                )
            }
            // Same body as contentLambda: loadingScreen with no changed flags.
            loadingScreen(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
