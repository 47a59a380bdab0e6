/*
 * Renders a card of currency exchange rates: a header row of three column titles above one tab per
 * rate item, or a card with a shimmer header while loading. CurrenciesRatesSection takes the rate
 * list from the wrapped model. It gives the list's column titles to Header and the whole wrapper
 * to CurrencyTabs, which wraps each rate item and hands it the wrapper's rate-selected callback.
 * The private extension properties at the end map model fields onto the names the header and tabs
 * read.
 */
package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyRateModel
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.widget.RichText

@Composable
fun CurrenciesRatesSection(
    modelWrapper: RatesTabModelWrapper
) {
    val model = modelWrapper.model
    SectionCard {
        Header(model.exchangeRates)
        CurrencyTabs(
            modelWrapper = modelWrapper
        )
    }
}

@Composable
fun CurrenciesRatesSectionLoading() {
    SectionCard {
        HeaderLoading()
    }
}

@Composable
private fun CurrencyTabs(
    modelWrapper: RatesTabModelWrapper
) {
    // Only RateItem entries are kept, so other entries in the list produce neither a tab nor a
    // separator.
    val exchangeRateTabModels = modelWrapper.model.exchangeRates.headersView
    for (index in exchangeRateTabModels.indices) {
        // Separators go only between tabs, so three items give two separators and a single item
        // gives none.
        if (index != 0) {
            Separators.Horizontal()
        }
        // A new wrapper is built on each composition, and its listener is set before
        // ExchangeRateTab reads it, so the tab gets whatever onRateSelected the parent wrapper
        // holds at that moment.
        val model = ExchangeRateTabModelWrapper(exchangeRateTabModels[index])
            .apply { listener = modelWrapper.onRateSelected }
        ExchangeRateTab(modelWrapper = model)
    }
}

@Composable
private fun Header(
    model: CurrencyRateModel.RateListView
) {
    // The end padding adds the chevron's width to the outer padding, so the header columns end
    // where the tabs' columns end instead of running over the chevron.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppTheme2.colors.surface.srf)
            .padding(
                start = getPadding().outer.large,
                end = Chevron.getWidth() + getPadding().outer.large,
                top = getPadding().inner.small,
                bottom = getPadding().inner.small
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights of 1.5, 1 and 1 split the width left after the two spacers in the ratio 3:2:2,
        // so the title column gets three sevenths of it.
        Box(
            modifier = Modifier.weight(1.5f),
        ) {
            SegmentedText(
                text = model.title,
                style = AppTheme2.typography.h3,
                textAlign = TextAlign.Start
            )
        }
        Spacer(modifier = Modifier.width(getPadding().inner.small))
        Box(
            modifier = Modifier.weight(1f),
        ) {
            SegmentedText(
                text = model.currencyValue,
                style = AppTheme2.typography.h3,
                textAlign = TextAlign.Start
            )
        }
        Spacer(modifier = Modifier.width(getPadding().inner.small))
        Box(
            modifier = Modifier.weight(1f),
        ) {
            SegmentedText(
                text = model.baseValue,
                style = AppTheme2.typography.h3,
                textAlign = TextAlign.Start
            )
        }
    }
}

@Composable
fun HeaderLoading() {
    // The placeholders have fixed sizes and gaps, so they do not follow Header's column weights or
    // its extra end padding for the chevron.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppTheme2.colors.surface.srf)
            .padding(
                horizontal = getPadding().inner.large,
                vertical = getPadding().inner.small
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Shimmer(modifier = Modifier.height(18.dp).width(40.dp))
        Spacer(modifier = Modifier.width(width = 60.dp))
        Shimmer(modifier = Modifier.height(18.dp).width(40.dp))
        Spacer(modifier = Modifier.width(width = 45.dp))
        Shimmer(modifier = Modifier.height(18.dp).width(40.dp))
    }
}

// The section's header and tabs read the rate list under the names of the columns it heads: the
// currency, then the buy and sell rates, in the order each tab's header shows them.
private val CurrencyRateModel.exchangeRates: CurrencyRateModel.RateListView get() = rates

// The rates list is untyped; only its rate items make tabs.
private val CurrencyRateModel.RateListView.headersView: List<CurrencyRateModel.RateListView.RateItem>
    get() = rates.filterIsInstance<CurrencyRateModel.RateListView.RateItem>()

private val CurrencyRateModel.RateListView.title: RichText get() = currencyHeader
private val CurrencyRateModel.RateListView.currencyValue: RichText get() = buyHeader
private val CurrencyRateModel.RateListView.baseValue: RichText get() = sellHeader

// The surface colour is a single shade; the header reads it as `surface.srf`.
private val Color.srf: Color get() = this

/**
 * The chevron each tab's accordion row draws at its end: the 24dp icon after a medium spacer. The
 * header leaves that width free so its columns stand over the tabs' columns.
 */
private object Chevron {
    /**
     * This is marked read-only composable and reads padding through getPadding, so it can only be
     * called from composable code, as Header does inside its modifier chain.
     */
    @Composable
    @ReadOnlyComposable
    fun getWidth(): Dp = getPadding().spacing.medium + 24.dp
}
