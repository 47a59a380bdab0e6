package pl.dorlelor.square.app.screen.document

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.header.ListHeaders

internal object SectionCardLambda2 : Function3<ColumnScope, Composer, Int, Unit> {

    private fun renderSectionCardContent(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // The mask leaves out bits 1 to 3, the ColumnScope slot, so a new scope alone never forces
        // a run, while the low bit always does. Only changed = 0b10000 may skip.
        if ((changed and 0b1010001) != 0b10000 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1114836902,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.document.ComposableSingletons\$DocumentDetailsScreenKt.lambda-2.<anonymous> (DocumentDetailsScreen.kt:69)",
                )
            }
            // A header is framed by two itemGap spacers. The gap is read from getPadding on every
            // run.
            i1.a(
                f1.i(
                    Modifier,
                    getPadding(
                        composer,
                        0,
                    ).spacing
                        .itemGap,
                ),
                composer,
                0,
            )
            ListHeaders.ListHeaderWithTextLoading(
                composer,
                0,
            )
            i1.a(
                f1.i(
                    Modifier,
                    getPadding(
                        composer,
                        0,
                    ).spacing
                        .itemGap,
                ),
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

    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        renderSectionCardContent(columnScope, composer, changed)
    }
}
