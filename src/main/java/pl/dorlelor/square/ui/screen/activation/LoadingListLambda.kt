package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionThinLoading

/**
 * Placeholder list: a header with header spacing on both sides, then three thin description rows.
 */
internal object LoadingListLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1126113953, changed, -1,
                    "pl.dorlelor.square.ui.screen.activation.ComposableSingletons\$Activation_agreement_loadingKt.lambda-1.<anonymous> (activation_agreement_loading.kt:32)",
                )
            }
            Column {
                // Every spacer starts from the bare Modifier companion, so heights never add up
                // across calls.
                Modifier.also { modifier ->
                    Spacer(modifier = modifier.height(appDimensions().spacing.header))
                    ListHeaderLoading()
                    Spacer(modifier = modifier.height(appDimensions().spacing.header))
                    // The range 0..2 is inclusive, so it gives three rows, each followed by one
                    // row-height spacer.
                    for (i in 0..2) {
                        ListRowDescriptionThinLoading()
                        Spacer(modifier = modifier.height(appDimensions().spacing.row))
                    }
                }
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
