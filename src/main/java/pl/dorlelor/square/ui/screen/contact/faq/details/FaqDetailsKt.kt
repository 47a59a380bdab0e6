package pl.dorlelor.square.ui.screen.contact.faq.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.b
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton

/**
 * Takes no state of its own, so any nonzero changed value forces the body to run. With zero it may
 * skip if the composer allows.
 */
fun FaqDetailsLoading(composer: Composer, changed: Int) {
    composer.startRestartGroup(-1599921142).apply {
        if (changed != 0 || !skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1599921142,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.screen.contact.faq.details.FaqDetailsLoading (FaqDetails.kt:16)"
                )
            }

            // Uses the same arguments as FaqListLoading. Only the content lambda differs.
            FullColumnSkeleton(
                null,
                null,
                b.a_5.g(),
                null,
                false,
                FaqDetailsSingletons.skeletonContent,
                this,
                196992,
                27
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Restarts come through updateScope with changed or 0b1, which is never zero. A
            // restart therefore always re-runs the body.
            skipToGroupEnd()
        }
    }.endRestartGroup()?.updateScope { it, _ ->
        // Recomposes this function when its scope is invalidated.
        FaqDetailsLoading(
            composer = it,
            changed = updateChangedFlags(changed or 0b1)
        )
    }
}
