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
import pl.dorlelor.square.ui.widget.list.row.ListRowCaptionLoading

internal object SectionCardLambda3 : Function3<ColumnScope, Composer, Int, Unit> {

    private fun renderSectionCardItems(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // Same skip rule as SectionCardLambda2: only 0b10000 with the low bit clear may skip, and
        // ColumnScope bits are ignored.
        if ((changed and 0b1010001) != 0b10000 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1000353487,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.document.ComposableSingletons\$DocumentDetailsScreenKt.lambda-3.<anonymous> (DocumentDetailsScreen.kt:74)",
                )
            }
            // Seven itemGap spacers surround six placeholders, so the column both starts and ends
            // with a gap. Keep a spacer on each side when adding or removing a row.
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
            // Two bare headers come before the caption rows, and a third header closes the list
            // after them.
            ListHeaders.ListHeaderLoading(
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
            ListHeaders.ListHeaderLoading(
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
            // Three caption rows follow, and only the last passes true. Each passes 0b110 in the
            // first argument's slot of the flags.
            ListRowCaptionLoading.render(
                false,
                composer,
                0b110,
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
            ListRowCaptionLoading.render(
                false,
                composer,
                0b110,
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
            ListRowCaptionLoading.render(
                true,
                composer,
                0b110,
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
            ListHeaders.ListHeaderLoading(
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
        renderSectionCardItems(columnScope, composer, changed)
    }
}
