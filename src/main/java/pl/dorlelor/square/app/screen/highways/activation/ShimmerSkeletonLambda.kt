/*
 * Draws a loading section made of a centred shimmer bar 100 dp wide, two double-rim skeleton rows
 * and one tall double-rim row, in a full-width column. Section gaps open and close the column and
 * item gaps separate the pieces, each read from the theme at that point. It is held as lambda-3
 * and fills the first box of the container list.
 */
package pl.dorlelor.square.app.screen.highways.activation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.Theme
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.row.RowSkeleton

internal object ShimmerSkeletonLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        compose(composer, changed)
    }

    fun compose(composer: Composer, changed: Int) {
        // Skips only when bit 0 of changed is clear, the first slot reads 2 (unchanged) under the
        // mask 0xb, and the composer reports skipping; otherwise the whole column is drawn again.
        if ((changed and 0xb == 2) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -953420191,
                    changed,
                    -1,
                    "pl.dorlelor.square.app.screen.highways.activation.ComposableSingletons\$HighwaysActivationScreenKt.lambda-3.<anonymous> (HighwaysActivationScreen.kt:101)"
                )
            }

            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Spacer(
                    modifier = Modifier.height(Theme.dimensions(composer, 0).spacing().sectionGap())
                )
                // The modifier fixes the shimmer at 100 dp and centres it across the column width;
                // the default mask 2 lets the second argument fall back to its default, so the
                // null passed there is not used.
                Shimmer.ShimmerOnColumn(
                    Modifier.width(100.dp).align(Alignment.CenterHorizontally),
                    null,
                    composer,
                    0,
                    2
                )
                Spacer(
                    modifier = Modifier.height(Theme.dimensions(composer, 0).spacing().itemGap())
                )
                RowSkeleton.DoubleRimBox(composer, 0)
                Spacer(
                    modifier = Modifier.height(Theme.dimensions(composer, 0).spacing().itemGap())
                )
                // This repeated call draws a second identical skeleton row, and the tall variant
                // follows as the last row.
                RowSkeleton.DoubleRimBox(composer, 0)
                Spacer(
                    modifier = Modifier.height(Theme.dimensions(composer, 0).spacing().itemGap())
                )
                RowSkeleton.TallDoubleRimBox(composer, 0)
                Spacer(
                    modifier = Modifier.height(Theme.dimensions(composer, 0).spacing().sectionGap())
                )
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
