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
import pl.dorlelor.square.ui.view.container.SectionCard

internal object PagerContentLambda4 : Function3<ColumnScope, Composer, Int, Unit> {

    private fun renderPagerContent(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // Same skip rule as the section lambdas: ColumnScope bits are ignored and the low bit
        // forces a run.
        if ((changed and 0b1010001) != 0b10000 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1814564416,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.document.ComposableSingletons\$DocumentDetailsScreenKt.lambda-4.<anonymous> (DocumentDetailsScreen.kt:68)",
                )
            }
            // Cards are drawn in a fixed order: the header-only card first, then the longer list.
            // Each passes 0b110 in the slot of its lambda argument.
            SectionCard(
                DocumentDetailsSingletons.sectionLambda2,
                composer,
                0b110,
            )
            SectionCard(
                DocumentDetailsSingletons.sectionLambda3,
                composer,
                0b110,
            )
            // Closes with bottomGap, not the itemGap used inside the cards.
            i1.a(
                f1.i(
                    Modifier,
                    getPadding(
                        composer,
                        0,
                    ).spacing
                        .bottomGap,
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
        renderPagerContent(columnScope, composer, changed)
    }
}
