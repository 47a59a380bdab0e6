package pl.dorlelor.square.ui.screen.contact.faq.details

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.f1
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMediumLoading
import pl.dorlelor.square.ui.widget.pager.PagerContentColumn

/**
 * Placeholders for the FAQ details loading state. Each lambda is an object property, so one
 * instance is shared across every recomposition.
 */
object FaqDetailsSingletons {
    /**
     * The section body is a loading header, then groups of 3, 4, 3 and 2 rows (12 rows in all).
     * Six small spacers sit before, between and after the blocks.
     */
    val sectionCardContent = composableLambdaInstance(
        key = 1191535630,
        tracked = false
    ) { scope: ColumnScope, composer: Composer, changed: Int ->
        // Runs unless nothing changed and the composer may skip.
        if ((changed and 0x51) != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) {
                // This key equals the lambda key, so change both together. Start and end use the
                // same guard so they stay paired.
                traceEventStart(
                    1191535630,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.screen.contact.faq.details.ComposableSingletons\$FaqDetailsKt.lambda-1.<anonymous> (FaqDetails.kt:20)"
                )
            }
            Spacer(f1.i(Modifier, getPadding(composer, 0).space.sm), composer, 0)
            ListHeaderLoading(
                composer = composer,
                changed = 0
            )
            Spacer(f1.i(Modifier, getPadding(composer, 0).space.sm), composer, 0)
            // Each row loop sits between composer.e, with its own key, and composer.O. Keep every
            // pair intact and the keys distinct when adding or removing a group.
            composer.e(353915680)
            // The rows hold no state, so changing a count only changes how many placeholder rows
            // appear.
            for (i in 0 until 3) {
                ListRowDescriptionMediumLoading(
                    composer = composer,
                    changed = 0
                )
            }
            composer.O()
            Spacer(f1.i(Modifier, getPadding(composer, 0).space.sm), composer, 0)
            composer.e(353915858)
            for (i in 0 until 4) {
                ListRowDescriptionMediumLoading(
                    composer = composer,
                    changed = 0
                )
            }
            composer.O()
            Spacer(f1.i(Modifier, getPadding(composer, 0).space.sm), composer, 0)
            composer.e(353916036)
            for (i in 0 until 3) {
                ListRowDescriptionMediumLoading(
                    composer = composer,
                    changed = 0
                )
            }
            composer.O()
            Spacer(f1.i(Modifier, getPadding(composer, 0).space.sm), composer, 0)
            composer.e(353916214)
            for (i in 0 until 2) {
                ListRowDescriptionMediumLoading(
                    composer = composer,
                    changed = 0
                )
            }
            composer.O()
            Spacer(f1.i(Modifier, getPadding(composer, 0).space.sm), composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        // Reached only when changed masked by 0x51 equals 0x10 and the composer is skipping. For
        // example, changed = 0x10 skips, while 0x11 runs the body.
        composer.skipToGroupEnd()
    }

    /**
     * Wraps the section card and a large bottom spacer. sectionCardContent is read only when this
     * lambda runs, after the object is initialized, so declaration order does not matter.
     */
    val pagerContent = composableLambdaInstance(
        key = 903635368,
        tracked = false
    ) { it: ColumnScope, composer: Composer, changed: Int ->
        // Runs unless nothing changed and the composer may skip.
        if ((changed and 0x51) != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    903635368,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.screen.contact.faq.details.ComposableSingletons\$FaqDetailsKt.lambda-2.<anonymous> (FaqDetails.kt:19)"
                )
            }
            SectionCard(
                content = FaqDetailsSingletons.sectionCardContent,
                composer = composer,
                changed = 6
            )
            Spacer(f1.i(Modifier, getPadding(composer, 0).space.lg), composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        composer.skipToGroupEnd()
    }

    /**
     * Outermost content, passed to FullColumnSkeleton by FaqDetailsLoading. It nests pagerContent
     * inside PagerContentColumn.
     */
    val skeletonContent = composableLambdaInstance(
        key = 1865442102,
        tracked = false
    ) { it: ColumnScope, composer: Composer, changed: Int ->
        // Runs unless nothing changed and the composer may skip.
        if ((changed and 0x51) != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1865442102,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.screen.contact.faq.details.ComposableSingletons\$FaqDetailsKt.lambda-3.<anonymous> (FaqDetails.kt:18)"
                )
            }
            PagerContentColumn(
                null,
                null,
                null,
                0.0f,
                0.0f,
                FaqDetailsSingletons.pagerContent,
                composer,
                196608,
                31
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        composer.skipToGroupEnd()
    }
}
