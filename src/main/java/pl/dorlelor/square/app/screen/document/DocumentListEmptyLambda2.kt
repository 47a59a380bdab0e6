package pl.dorlelor.square.app.screen.document

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.ui.screen.document.list.DocumentListScreen

internal object DocumentListEmptyLambda2 : Function2<Composer, Int, Unit> {

    private fun renderEmptyList(composer: Composer, changed: Int) {
        // Shows DocumentListLoading rather than an empty-state view. It runs whenever the low bit
        // is set, the masked flags differ from 0b10, or skipping is off.
        if ((changed and 0b1011) != 0b10 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1416147004,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.document.ComposableSingletons\$DocumentListScreenKt.lambda-2.<anonymous> (DocumentListScreen.kt:42)",
                )
            }
            DocumentListScreen.DocumentListLoading(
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
        renderEmptyList(composer, changed)
    }
}
