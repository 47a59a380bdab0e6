package pl.dorlelor.square.app.screen.exchange

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.f1
import androidx.compose.foundation.layout.i1
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.exchange.CurrenciesAccountsSectionLoading
import pl.dorlelor.square.ui.widget.exchange.CurrenciesRatesSectionLoading
import pl.dorlelor.square.ui.widget.exchange.CurrencyExchangeOperationsLoading
import pl.dorlelor.square.ui.widget.exchange.CurrencyExchangeRatesCardsLoading

@Suppress("MagicNumber")
internal object CurrencyExchangeRatesComposables {
    /**
     * A loading lambda without parameters. Its key is unique within this object and must stay
     * unchanged.
     */
    val lambda1: (Composer, Int) -> Any? = composableLambdaInstance(
        1148807468,
        false,
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1148807468, changed, -1, "pl.dorlelor.square.app.screen.exchange.ComposableSingletons\$CurrencyExchangeRatesScreenKt.lambda-1.<anonymous> (CurrencyExchangeRatesScreen.kt:56)")
            }
            showRatesScreenLoading(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * The ColumnScope argument is never checked with composer.changed. Mask 81 excludes its bits
     * 1-3, so only bit 0 and the slots at 16 and 64 decide skipping.
     */
    val lambda2: (Any?, Composer, Int) -> Any? = composableLambdaInstance(
        1908961830,
        false,
    ) { columnScope: ColumnScope, composer: Composer, changed: Int ->
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1908961830, changed, -1, "pl.dorlelor.square.app.screen.exchange.ComposableSingletons\$CurrencyExchangeRatesScreenKt.lambda-2.<anonymous> (CurrencyExchangeRatesScreen.kt:122)")
            }
            // The leading gap uses the primary spacing and is placed before the four loading
            // sections.
            i1.a(f1.i(Modifier, getPadding(composer, 0).spacing().primary()), composer, 0)
            // The sections are emitted in a fixed order, so they appear in the column in this
            // order.
            CurrenciesRatesSectionLoading(composer, 0)
            CurrenciesAccountsSectionLoading(composer, 0)
            CurrencyExchangeRatesCardsLoading(composer, 0)
            CurrencyExchangeOperationsLoading(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
