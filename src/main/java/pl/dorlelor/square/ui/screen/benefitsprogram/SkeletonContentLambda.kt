package pl.dorlelor.square.ui.screen.benefitsprogram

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
 * Top-level skeleton: an outer gap, then a section card holding the section placeholder and a
 * second card holding the list placeholder.
 */
object SkeletonContentLambda : Function3<ColumnScope, Composer, Int, Unit> {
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
                    408206679,
                    `$changed`,
                    -1,
                    "pl.dorlelor.square.ui.screen.benefitsprogram.ComposableSingletons\$Benefits_program_loadingKt.lambda-3.<anonymous> (benefits_program_loading.kt:22)",
                )
            }
            Spacer(f1.i(Modifier, getPadding(composer, 0).spacing().outerGap()), composer, 0)
            // 6 is 3 shl 1, which marks the first argument, a fixed singleton lambda, as static so
            // SectionCard need not compare it between passes.
            SectionCard(BenefitsProgramComposables.sectionLoadingContent, composer, 6)
            SectionCard(BenefitsProgramComposables.listLoadingContent, composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
