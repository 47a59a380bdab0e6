package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.f1
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.header.ListHeaders
import pl.dorlelor.square.ui.widget.list.option.ListOptionAccountLoading

// Loading placeholder of the currencies account section: a header and four account rows.
object CurrenciesAccountSectionLambdas {
    /**
     * Column content is a spacer, a header with text, another spacer, then four account rows. Both
     * spacers use the medium vertical padding.
     */
    val lambda1: Function3<ColumnScope, Composer, Int, Any?> = composableLambdaInstance(
        2084388872,
        false
    ) { scope: ColumnScope, composer: Composer, changed: Int ->
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2084388872,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.widget.exchange.ComposableSingletons\$Currencies_account_sectionKt.lambda-1.<anonymous> (currencies_account_section.kt:83)"
                )
            }
            Spacer(
                f1.i(
                    Modifier,
                    getPadding(composer, 0).vertical.medium
                ),
                composer,
                0
            )
            ListHeaders.ListHeaderWithTextLoading(composer, 0)
            Spacer(
                f1.i(
                    Modifier,
                    getPadding(composer, 0).vertical.medium
                ),
                composer,
                0
            )
            // Always four rows. A separator precedes every row, including the first, so four
            // separators appear in total.
            for (index in 0 until 4) {
                Separators.StartingLeft(
                    0.dp,
                    composer,
                    48,
                    1
                )
                ListOptionAccountLoading(composer, 0)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
