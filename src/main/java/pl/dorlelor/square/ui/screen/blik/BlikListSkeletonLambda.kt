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
import pl.dorlelor.square.ui.view.container.SectionCard

/**
 * A section card with one shimmer bar, then five item cards, with an outer gap before the card,
 * after it, and after the items.
 */
object BlikListSkeletonLambda : Function3<ColumnScope, Composer, Int, Unit> {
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
                    872605856,
                    `$changed`,
                    -1,
                    "pl.dorlelor.square.ui.screen.blik.ComposableSingletons\$List_skeleton_loadingKt.lambda-2.<anonymous> (list_skeleton_loading.kt:16)",
                )
            }
            Spacer(f1.i(Modifier, getPadding(composer, 0).spacing().outerGap()), composer, 0)
            SectionCard(BlikSkeletonComposables.sectionSkeleton, composer, 6)
            Spacer(f1.i(Modifier, getPadding(composer, 0).spacing().outerGap()), composer, 0)
            // The five items sit in their own replaceable group, so the loop forms one unit in the
            // composition.
            composer.startReplaceableGroup(-966790075)
            var index = 0
            while (index < 5) {
                // Each pass renders one full item card, so five passes stack five cards.
                BlikSkeletonLoadings.itemSkeletonLoading(composer, 0)
                index++
            }
            composer.endReplaceableGroup()
            Spacer(f1.i(Modifier, getPadding(composer, 0).spacing().outerGap()), composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
