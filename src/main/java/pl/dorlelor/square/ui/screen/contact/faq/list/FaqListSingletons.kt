package pl.dorlelor.square.ui.screen.contact.faq.list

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
import pl.dorlelor.square.ui.view.Spacers
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.input.SearchInputLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescriptionLoading

/**
 * Placeholders for the FAQ list loading state.
 */
object FaqListSingletons {
    /**
     * One card is a spacer and then a single loading option row. This same instance backs all ten
     * cards.
     */
    val sectionCardContent = composableLambdaInstance(
        key = -2114952964,
        tracked = false
    ) { scope: ColumnScope, composer: Composer, changed: Int ->
        // Runs unless nothing changed and the composer may skip.
        if ((changed and 0x51) != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2114952964,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.screen.contact.faq.list.ComposableSingletons\$FaqListKt.lambda-1.<anonymous> (FaqList.kt:23)"
                )
            }

            Spacers.Spacer(0.0f, composer, 48, 1)
            ListOptionDescriptionLoading(composer = composer, changed = 0)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        composer.skipToGroupEnd()
    }

    /**
     * Lays out a search field placeholder, a large spacer, ten identical section cards and a
     * closing large spacer.
     */
    val skeletonContent = composableLambdaInstance(
        key = 580981350,
        tracked = false
    ) { it: ColumnScope, composer: Composer, changed: Int ->
        // Runs unless nothing changed and the composer may skip.
        if ((changed and 0x51) != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    580981350,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.screen.contact.faq.list.ComposableSingletons\$FaqListKt.lambda-2.<anonymous> (FaqList.kt:19)"
                )
            }

            SearchInputLoading(composer = composer, changed = 0)
            Spacer(f1.i(Modifier, getPadding(composer, 0).space.lg), composer, 0)
            // The repeat is wrapped by composer.e, with its own key, and composer.O. Keep that
            // pair around the loop when changing the card count.
            composer.e(1016133635)
            repeat(10) {
                SectionCard(
                    content = FaqListSingletons.sectionCardContent,
                    composer = composer,
                    changed = 6
                )
            }
            composer.O()
            Spacer(f1.i(Modifier, getPadding(composer, 0).space.lg), composer, 0)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return@composableLambdaInstance
        }
        // Follows the same skip rule as the other lambdas: the group is skipped only when changed
        // masked by 0x51 is 0x10 and the composer is skipping.
        composer.skipToGroupEnd()
    }
}
