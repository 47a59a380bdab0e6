package pl.dorlelor.square.ui.screen.blik

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.f1
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding

/**
 * The same five item cards as the list skeleton, with outer gaps above and below but no leading
 * section card.
 */
object BlikPlainListSkeletonLambda : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        val `$changed` = changed
        if (((`$changed` and 81) == 16) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1642043278,
                    `$changed`,
                    -1,
                    "pl.dorlelor.square.ui.screen.blik.ComposableSingletons\$List_skeleton_loadingKt.lambda-3.<anonymous> (list_skeleton_loading.kt:39)",
                )
            }
            Spacer(
                f1.i(
                    Modifier,
                    getPadding(composer, 0)
                        .spacing()
                        .outerGap(),
                ),
                composer,
                0,
            )
            // The loop has its own replaceable group. Its end must come before the closing spacer.
            composer.startReplaceableGroup(-1472348403)
            var index = 0
            while (index < 5) {
                BlikSkeletonLoadings.itemSkeletonLoading(composer, 0)
                index++
            }
            composer.endReplaceableGroup()
            Spacer(
                f1.i(
                    Modifier,
                    getPadding(composer, 0)
                        .spacing()
                        .outerGap(),
                ),
                composer,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
