package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.header.ListHeaders

// Loading placeholder of the currencies operations section: a header and three shimmer lines.
object CurrenciesOperationsSectionLambdas {
    /**
     * Column content is a spacer, a header, another spacer, one separator, then three shimmer
     * lines.
     */
    val lambda1: Function3<ColumnScope, Composer, Int, Any?> = composableLambdaInstance(
        102849145,
        false
    ) { scope: ColumnScope, composer: Composer, changed: Int ->
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    102849145,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.widget.exchange.ComposableSingletons\$Currencies_operations_sectionKt.lambda-1.<anonymous> (currencies_operations_section.kt:67)"
                )
            }
            // This base modifier is shared by both spacers and every shimmer line below.
            val companion = Modifier
            Spacer(
                f1.i(
                    companion,
                    getPadding(composer, 0).vertical.medium
                ),
                composer,
                0
            )
            ListHeaders.ListHeaderLoading(composer, 0)
            Spacer(
                f1.i(
                    companion,
                    getPadding(composer, 0).vertical.medium
                ),
                composer,
                0
            )
            // This is the only separator, placed before the loop, so no separators appear between
            // the shimmer lines.
            Separators.StartingLeft(
                0.dp,
                composer,
                48,
                1
            )
            for (index in 0 until 3) {
                // Each line is 150.dp and uses paddingMedium. The outer padding is read from
                // getPadding on every iteration.
                Shimmer(f1.q(f1.l(companion.padding(getPadding(composer, 0).vertical.medium), PaddingTokens.paddingMedium), 150.dp), null, composer, 0, 2)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
