package pl.dorlelor.square.app.screen.document

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Takes no parameters and draws only the loading placeholder, so the change flags alone decide
 * whether it runs.
 */
internal object DocumentDetailsPagesLambda1 : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Skipped only when nothing changed and the composer allows skipping
        if ((changed and 0b1011) != 0b10 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1572011355,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.document.ComposableSingletons\$DocumentDetailsPagesScreenKt.lambda-1.<anonymous> (DocumentDetailsPagesScreen.kt:20)",
                )
            }
            // Passes 0 as the flags, so the callee checks its own inputs rather than relying on
            // this caller.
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
}
