/*
 * Supplies the currency exchange rates screen's loading content: one lambda shows the rates-screen
 * loading view, and the other stacks the section skeletons in a column under a primary-spacing
 * gap.
 */
package pl.dorlelor.square.app.screen.exchange

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.exchange.CurrenciesAccountsSectionLoading
import pl.dorlelor.square.ui.widget.exchange.CurrenciesRatesSectionLoading
import pl.dorlelor.square.ui.widget.exchange.CurrencyExchangeOperationsLoading
import pl.dorlelor.square.ui.widget.exchange.CurrencyExchangeRatesCardsLoading

/**
 * The second lambda has a ColumnScope receiver, so it can run only inside a column; its spacer
 * puts a primary gap above the four section skeletons, which follow in the order rates, accounts,
 * cards, operations.
 */
@Suppress("MagicNumber")
internal object CurrencyExchangeRatesComposables {
    /**
     * The rates screen's loading placeholder (its SkeletonLoading slot).
     */
    val lambda1: @Composable () -> Unit = {
        showRatesScreenLoading()
    }

    /**
     * The rates screen's skeleton column (the content of its fullColumnSkeleton).
     */
    val lambda2: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().spacing().primary()))
        CurrenciesRatesSectionLoading()
        CurrenciesAccountsSectionLoading()
        CurrencyExchangeRatesCardsLoading()
        CurrencyExchangeOperationsLoading()
    }
}
