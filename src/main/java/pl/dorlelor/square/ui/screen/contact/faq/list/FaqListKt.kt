package pl.dorlelor.square.ui.screen.contact.faq.list

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.b
import pl.dorlelor.square.ui.widget.loader.FullColumnSkeleton

/**
 * Has no parameters besides composer, so a nonzero changed value always runs the body. Zero lets
 * it skip when the composer allows.
 */
fun FaqListLoading(composer: Composer, changed: Int) {
    composer.startRestartGroup(1164858130).apply {
        if (changed != 0 || !skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1164858130,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.screen.contact.faq.list.FaqListLoading (FaqList.kt:17)"
                )
            }

            // Uses the same arguments as FaqDetailsLoading. Only the content lambda differs.
            FullColumnSkeleton(
                null,
                null,
                b.a_5.g(),
                null,
                false,
                FaqListSingletons.skeletonContent,
                this,
                196992,
                27
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // A restart passes changed or 0b1, which is at least 1, so the body reruns instead of
            // skipping.
            skipToGroupEnd()
        }
    }.endRestartGroup()?.updateScope { it, _ ->
        // Recomposes this function when its scope is invalidated.
        FaqListLoading(
            composer = it,
            changed = updateChangedFlags(changed or 0b1)
        )
    }
}
