package pl.dorlelor.square.app.screen.feature.filters

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.filters.FiltersScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object FiltersRenderLambda : Function4<RenderContext, FiltersScreen, Composer, Int, Unit> {
    override fun invoke(renderContext: RenderContext, filtersScreen: FiltersScreen, composer: Composer, changed: Int) {
        var changed = changed
        // Bits 0xe left at 0 mean the caller did not know whether renderContext changed, so the
        // composer is asked and 0x4 (different) or 0x2 (same) is recorded. The next line does the
        // same for the screen in bits 0x70.
        if (changed and 0xe == 0) changed = changed or if (composer.changed(renderContext)) 0x4 else 0x2
        if (changed and 0x70 == 0) changed = changed or if (composer.changed(filtersScreen)) 0x20 else 0x10
        // Nothing changed since the last composition: skip the content
        if (changed and 0x2db == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) traceEventStart(-1350467962, changed, -0x1, "pl.dorlelor.square.app.screen.feature.filters.ComposableSingletons\$FiltersScreenKt.lambda-1.<anonymous> (FiltersScreen.kt:30)")
        // Only the two parameter slots are passed on. The force bit 0x1 and any other bits are
        // dropped.
        renderContext.FiltersScreen(filtersScreen, composer, (changed and 0x70) or (changed and 0xe))
        if (isTraceInProgress()) traceEventEnd()
    }
}
