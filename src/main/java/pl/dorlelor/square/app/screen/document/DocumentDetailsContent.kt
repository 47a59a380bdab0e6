package pl.dorlelor.square.app.screen.document

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.screen.document.DocumentDetailsScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal class DocumentDetailsContent(
    private val renderContext: RenderContext,
) : Function3<DocumentDetailsScreen, Composer, Int, Unit> {

    private fun renderDetail(it: DocumentDetailsScreen, composer: Composer, changed: Int) {
        var invoked = changed
        // Only the page is compared, because renderContext is fixed when this object is
        // constructed.
        if ((invoked and 0b1110) == 0) {
            invoked = invoked or (if (composer.changed(it)) 0b100 else 0b10)
        }
        // Example: invoked = 0b100 (page changed) shifts to 0b100000 in the second slot.
        // renderContext's slot stays 0, leaving the callee to check it.
        if ((invoked and 0b1011011) != 0b10010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1189299457,
                    invoked,
                    -1,
                    "pl.dorlelor.square.app.screen.document.pushDocumentDetailsListPresentation.<anonymous>.<anonymous> (DocumentDetailsPagesScreen.kt:21)",
                )
            }
            // The page's flags move to the second parameter slot
            renderDocumentDetailsScreen(
                renderContext,
                it,
                composer,
                invoked shl 3 and 0b1110000,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(it: DocumentDetailsScreen, composer: Composer, changed: Int) {
        renderDetail(
            it,
            composer,
            changed,
        )
    }
}
