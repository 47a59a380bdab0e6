package pl.dorlelor.square.app.screen.document

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object DocumentDetailsLambda1 : Function2<Composer, Int, Unit> {

    private fun renderDetailsContent(composer: Composer, changed: Int) {
        // Example: changed = 0b10 masks to 0b10, so a skipping composer jumps to the group end.
        // changed = 0b11 sets the low bit and always runs.
        if ((changed and 0b1011) != 0b10 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1470875691,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.document.ComposableSingletons\$DocumentDetailsScreenKt.lambda-1.<anonymous> (DocumentDetailsScreen.kt:30)",
                )
            }
            renderDocumentDetailsLoading(
                composer,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        renderDetailsContent(composer, changed)
    }
}
