package pl.dorlelor.square.ui.screen.blik

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.shimmer.Shimmer

/**
 * One shimmer bar between two inner gaps. Its height comes from barHeight and its sides are inset
 * by horizontalPadding.
 */
object BlikSectionSkeletonLambda : Function3<ColumnScope, Composer, Int, Unit> {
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
                    -831802874,
                    `$changed`,
                    -1,
                    "pl.dorlelor.square.ui.screen.blik.ComposableSingletons\$List_skeleton_loadingKt.lambda-1.<anonymous> (list_skeleton_loading.kt:18)",
                )
            }
            Spacer(f1.i(Modifier, getPadding(composer, 0).spacing().innerGap()), composer, 0)
            // The default mask 2 makes the second argument, passed as null, take Shimmer's
            // default.
            Shimmer(
                f1.l(
                    f1.h(Modifier, 0.0f, 1, null)
                        .padding(horizontal = getPadding(composer, 0).dimens().horizontalPadding()),
                    getPadding(composer, 0).spacing().barHeight(),
                ),
                null,
                composer,
                0,
                2,
            )
            Spacer(f1.i(Modifier, getPadding(composer, 0).spacing().innerGap()), composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
