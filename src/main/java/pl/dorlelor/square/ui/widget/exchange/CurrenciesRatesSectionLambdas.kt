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

// Loading placeholder of the currencies rates section: a header and four rate tabs.
object CurrenciesRatesSectionLambdas {
    /**
     * Renders a header followed by four rate tabs. A small spacer follows every tab, including the
     * last one.
     */
    val lambda1: Function3<ColumnScope, Composer, Int, Any?> = composableLambdaInstance(
        203727017,
        false
    ) { scope: ColumnScope, composer: Composer, changed: Int ->
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    203727017,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.widget.exchange.ComposableSingletons\$Currencies_rates_sectionKt.lambda-1.<anonymous> (currencies_rates_section.kt:108)"
                )
            }
            exchangeRatesHeaderLoading(composer, 0)
            for (index in 0 until 4) {
                // This group wraps the conditional so the slot layout stays the same whether or
                // not the separator is emitted. With four tabs, three separators appear.
                composer.startReplaceableGroup(-1777955441)
                // No separator above the first tab
                if (index != 0) {
                    Separators.StartingLeft(
                        0.dp,
                        composer,
                        48,
                        1
                    )
                }
                composer.endReplaceableGroup()
                exchangeRateTabLoading(composer, 0)
                Spacer(
                    f1.i(
                        Modifier,
                        getPadding(composer, 0).vertical.small
                    ),
                    composer,
                    0
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
