/*
 * Holds the services screen's composable lambdas as single shared instances, each gated by change
 * bits so it can skip work when its inputs are unchanged. The render lambda first registers a
 * title-and-reset block with the navigation bar feature, then draws the services component with
 * the same scope and dependencies. The other lambdas draw loading placeholders: the skeleton
 * repeats the section-card placeholder three times under a large top gap, and the empty lambda
 * shows the empty-content component.
 */
package pl.dorlelor.square.app.screen.services

import pl.dorlelor.square.app.nav.setTitle
import pl.dorlelor.square.app.nav.resetTopBar
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.services.presentation.ServicesDependencies
import pl.dorlelor.square.app.nav.getSession
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.view.Spacers
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading

/**
 * Composable lambda singletons used by the services screen.
 */
object ServicesScreenComposables {

    /**
     * Takes the render scope and the services dependencies; the last Int carries the caller's
     * change bits, three per argument, which are refined into the dirty value below.
     */
    val render: Function4<RenderContext, ServicesDependencies, Composer, Int, Any?> = composableLambdaInstance(1562545093, false, { scope: RenderContext, presentation: ServicesDependencies, composer: Composer, changed: Int ->
        var dirty = changed
        // When the caller says nothing about the scope (its slot bits are zero), the composer is
        // asked directly; 4 marks it different and 2 marks it the same, and presentation gets the
        // same test one slot up with 32 and 16.
        if ((changed and 0xe) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changed(presentation)) 32 else 16
        }
        // Work is skipped only when the masked bits show both arguments unchanged and the composer
        // allows skipping; for example, an unchanged scope adds 2 and unchanged dependencies add
        // 16 toward the expected pattern.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing is opt-in and must stay paired with the traceEventEnd call at the end of
            // this branch.
            if (isTraceInProgress()) traceEventStart(1562545093, dirty, -1, "pl.dorlelor.square.app.screen.services.ComposableSingletons\$ServicesScreenKt.lambda-1.<anonymous> (ServicesScreen.kt:66)")
            // Keeps only the scope's bits so they can be forwarded to the calls below without the
            // dependencies' slot.
            val scopeDirty = dirty and 0xe
            // The top-bar block is remembered and rebuilt only on first composition
            // (Composer.Empty) or when the scope changes, so SetupFeature sees the same lambda
            // instance across recompositions with an unchanged scope.
            composer.startReplaceableGroup(1157296644)
            val invalid: Boolean = composer.changed(scope)
            var topBarSetup: Any? = composer.rememberedValue()
            if (invalid || topBarSetup === Composer.Empty) {
                topBarSetup = { topBar: NavigationBarFeature ->
                    topBar.setTitle(scope, scope.getSession().services().title())
                    topBar.resetTopBar(scope)
                }
                composer.updateRememberedValue(topBarSetup)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val topBarBlock = topBarSetup as (NavigationBarFeature) -> Unit
            composer.startReplaceableGroup(1413990766)
            // Registers the top-bar block before the component renders, so the title comes from
            // the session's services entry and the bar is reset for this scope.
            scope.SetupFeature(NavigationBarFeature::class, topBarBlock, composer, (scopeDirty and 0x70) or 8 or ((scopeDirty shl 6) and 0x380))
            composer.endReplaceableGroup()
            // The scope's bits stay in their slot and the dependencies' bits are added from the
            // 0x70 slot, letting the component make its own skip decision.
            ServicesComponent(scope, presentation, composer, scopeDirty or (dirty and 0x70))
            if (isTraceInProgress()) traceEventEnd()
        }
    })

    val emptyContent: Function2<Composer, Int, Any?>

    val sectionCard: Function3<ColumnScope, Composer, Int, Any?>

    val skeleton: Function3<ColumnScope, Composer, Int, Any?>

    /**
     * Assigned in this init block after render, in declaration order; skeleton reads sectionCard
     * when it runs.
     */
    init {
        // Takes no arguments; it skips only when the caller reports nothing to redo and the
        // composer is skipping.
        emptyContent = composableLambdaInstance(-1041142007, false, { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) traceEventStart(-1041142007, changed, -1, "pl.dorlelor.square.app.screen.services.ComposableSingletons\$ServicesScreenKt.lambda-2.<anonymous> (ServicesScreen.kt:95)")
                EmptyContentComponent(composer, 0)
                if (isTraceInProgress()) traceEventEnd()
            }
        })
        // One loading card: a medium gap, a header placeholder, a shimmer bar 54dp tall inset by
        // medium horizontal padding, further gaps, and an option-description placeholder.
        sectionCard = composableLambdaInstance(-1251411006, false, { sectionCardScope: ColumnScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) traceEventStart(-1251411006, changed, -1, "pl.dorlelor.square.app.screen.services.ComposableSingletons\$ServicesScreenKt.lambda-3.<anonymous> (ServicesScreen.kt:149)")
                Spacer(Modifier.height(getPadding(composer, 0).vertical().medium()), composer, 0)
                ListHeaderLoading(composer, 0)
                Spacer(Modifier.height(getPadding(composer, 0).vertical().medium()), composer, 0)
                Shimmer(Modifier.fillMaxWidth().padding(horizontal = getPadding(composer, 0).horizontal().medium()).requiredHeight(54.dp), null, composer, 0, 2)
                Spacer(Modifier.height(getPadding(composer, 0).vertical().medium()), composer, 0)
                Spacers.Vertical(0.0f, composer, 48, 1)
                ListOptionDescriptionLoading(composer, 0)
                if (isTraceInProgress()) traceEventEnd()
            }
        })
        skeleton = composableLambdaInstance(-933740136, false, { skeletonScope: ColumnScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) traceEventStart(-933740136, changed, -1, "pl.dorlelor.square.app.screen.services.ComposableSingletons\$ServicesScreenKt.lambda-4.<anonymous> (ServicesScreen.kt:146)")
                Spacer(Modifier.height(getPadding(composer, 0).vertical().large()), composer, 0)
                // Three identical placeholder cards stand in for the section list while content
                // loads.
                repeat(3) {
                    SectionCard(sectionCard, composer, 6)
                }
                if (isTraceInProgress()) traceEventEnd()
            }
        })
    }
}
