package pl.dorlelor.square.app.screen.document

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.ui.widget.pager.PagerContentColumn

/**
 * Outermost part of the details skeleton, wrapping pagerLambda4 in a PagerContentColumn. The flag
 * 196608 equals 0b110 shl 15, which sets the sixth argument's slot, the one holding pagerLambda4.
 */
internal object FullColumnSkeletonLambda5 : Function3<ColumnScope, Composer, Int, Unit> {

    private fun renderSkeleton(columnScope: ColumnScope, composer: Composer, changed: Int) {
        if ((changed and 0b1010001) != 0b10000 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1139011378,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.document.ComposableSingletons\$DocumentDetailsScreenKt.lambda-5.<anonymous> (DocumentDetailsScreen.kt:67)",
                )
            }
            // The first five parameters are left at their defaults (mask 31)
            PagerContentColumn(
                null,
                null,
                null,
                0.0f,
                0.0f,
                DocumentDetailsSingletons.pagerLambda4,
                composer,
                196608,
                31,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        renderSkeleton(columnScope, composer, changed)
    }
}
