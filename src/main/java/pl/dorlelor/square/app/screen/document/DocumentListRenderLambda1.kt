package pl.dorlelor.square.app.screen.document

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.feature.document.list.DocumentListPresentation
import pl.dorlelor.square.ui.nav.RenderContext

internal object DocumentListRenderLambda1 : Function4<RenderContext, DocumentListPresentation, Composer, Int, Unit> {

    private fun renderListItem(
        renderContext: RenderContext,
        entity: DocumentListPresentation,
        composer: Composer,
        changed: Int,
    ) {
        // Slot layout: bits 1 to 3 hold renderContext and bits 4 to 6 hold entity. Bit 0 forces a
        // run.
        var invoked = changed
        // Marks each parameter as changed or unchanged when the caller left it undecided
        if ((invoked and 0b1110) == 0) {
            invoked = invoked or (if (composer.changed(renderContext)) 0b100 else 0b10)
        }
        if ((invoked and 0b1110000) == 0) {
            invoked = invoked or (if (composer.changed(entity)) 0b100000 else 0b10000)
        }
        // Skips only when renderContext reads 0b10, entity reads 0b10000, the third slot reads
        // 0b10000000, and the low bit is clear. Example: 0b10010010 may skip.
        if ((invoked and 0b1011011011) != 0b10010010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1276568054,
                    invoked,
                    -1,
                    "pl.dorlelor.square.app.screen.document.ComposableSingletons\$DocumentListScreenKt.lambda-1.<anonymous> (DocumentListScreen.kt:29)",
                )
            }
            // Forwards only the two parameter slots and drops the low bit, for example 0b10010011
            // becomes 0b10010.
            showDocumentList(
                renderContext,
                entity,
                composer,
                invoked and 0b1110 or (invoked and 0b1110000),
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(
        renderContext: RenderContext,
        entity: DocumentListPresentation,
        composer: Composer,
        changed: Int,
    ) {
        renderListItem(
            renderContext,
            entity,
            composer,
            changed,
        )
    }
}
