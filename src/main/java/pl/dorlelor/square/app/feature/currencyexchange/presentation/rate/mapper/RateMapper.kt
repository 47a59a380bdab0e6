/*
 * Turns a stream of exchange rate lists into the rate screen's list model. map waits for the first
 * non-null list and builds one row per currency in it. Each row holds its own changing prices,
 * trends, chart data and button kinds. Every changing row field comes from the shared rates flow,
 * which looks the row's currency up again on each emission, or from the activation status flow
 * combined with the fixed activated flag. The private helpers below the class rename section texts
 * and row and list slots to the names the mapper uses.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.mapper

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.FlowValueCache
import pl.dorlelor.square.app.common.domain.mapState
import pl.dorlelor.square.app.common.domain.scanWithInitial
import pl.dorlelor.square.app.common.domain.toStateIn
import pl.dorlelor.square.app.common.mapper.amount.DecimalCommaMapper
import pl.dorlelor.square.app.common.util.txt
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeList
import pl.dorlelor.square.app.feature.currencyexchange.model.CurrencyExchangeList.CurrencyExchange.Trend
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyRateModel.RateListView
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.CurrencyRateModel.RateListView.RateItem
import pl.dorlelor.square.app.feature.currencyexchange.presentation.rate.RateAction
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

/**
 * Both flows are only read here. activated is fixed for the mapper's lifetime and, when false,
 * overrides whatever activationStatus emits.
 */
internal class RateMapper(
    private val activationStatus: StateFlow<Boolean>,
    private val rates: StateFlow<CurrencyExchangeList?>,
    private val activated: Boolean,
) {

    /**
     * Builds one row. index is the row's position in the first list and only feeds the indexed
     * texts and tags, while exchange supplies the static fields and the chart's starting data.
     */
    private fun mapExchange(
        exchange: CurrencyExchangeList.CurrencyExchange,
        index: Int,
    ): RateItem {
        // One state is shared by both buttons of the row, so the two always show the same kind.
        val actionKind = activationStatus
            .mapState { active ->
                when {
                    // The fixed flag is checked first: activated false with active true still
                    // gives VERIFICATION.
                    !activated -> RateItem.RateActionKind.VERIFICATION
                    active -> RateItem.RateActionKind.TRANSACTION
                    else -> RateItem.RateActionKind.ACTIVATION
                }
            }
        // Each emission is searched for this row's currency by equality. A null list, or one that
        // lacks the currency, emits nothing, so the row keeps its last values instead of clearing.
        val exchangeFlow = rates
            .map { rates -> rates?.currencies?.find { it.currency == exchange.currency } }
            .filterNotNull()

        return RateItem(
            currency = exchange.currency,
            iconPath = exchange.iconPath,
            nameText = exchange.currency.name.txt(Translations.Strings.currencyExchange.rates.listHeader.indexed(index).tag),
            buyPriceText = exchangeFlow
                .map { rate ->
                    when {
                        // A disabled rate shows a dash rather than its price. The state starts as
                        // an empty string until the first matching rate arrives.
                        rate.isEnabled -> DecimalCommaMapper.formatDecimalComma(rate.buyPrice)
                        else -> "-"
                    }
                }
                .toStateIn(""),
            // A trend is emitted only when the price changes; the first value keeps its own trend
            buyTrend = exchangeFlow
                .scanWithInitial(FlowValueCache(null))
                .map { cache ->
                    when {
                        // With a predecessor, the direction comes from comparing the prices: 4.20
                        // then 4.25 gives RISING, and 4.25 then 4.20 gives FALLING. An unchanged
                        // price yields null, which filterNotNull drops, so the last shown trend
                        // stays.
                        cache.previous != null && cache.current != null -> when {
                            cache.previous!!.buyPrice != cache.current!!.buyPrice -> if (cache.previous!!.buyPrice < cache.current!!.buyPrice) Trend.RISING
                            else Trend.FALLING
                            else -> null
                        }
                        else -> cache.current?.buyTrend
                    }
                }
                .filterNotNull()
                .toStateIn(Trend.NONE),
            sellPriceText = exchangeFlow
                .map { rate ->
                    when {
                        // The same dash rule as the buy price, applied to sellPrice.
                        rate.isEnabled -> DecimalCommaMapper.formatDecimalComma(rate.sellPrice)
                        else -> "-"
                    }
                }
                .toStateIn(""),
            sellTrend = exchangeFlow
                .scanWithInitial(FlowValueCache(null))
                .map { cache ->
                    when {
                        // Mirrors the buy trend using sellPrice and sellTrend. The state starts at
                        // Trend.NONE until the first non-null trend.
                        cache.previous != null && cache.current != null -> when {
                            cache.previous!!.sellPrice != cache.current!!.sellPrice -> if (cache.previous!!.sellPrice < cache.current!!.sellPrice) Trend.RISING
                            else Trend.FALLING
                            else -> null
                        }
                        else -> cache.current?.sellTrend
                    }
                }
                .filterNotNull()
                .toStateIn(Trend.NONE),
            documentsText = Translations.Strings.currencyExchange.rates.documents.indexed(index),
            documents = exchangeFlow
                .map { currency ->
                    CurrencyExchangeRateMapper.mapRates(currency)
                }
                .toStateIn(CurrencyExchangeRateMapper.mapRates(exchange)),
            detailsAction = TextAction(Translations.Strings.currencyExchange.rates.details.indexed(index), action = RateAction.CurrencyItem(exchange.currency)),
            detailsActionKind = actionKind,
            buyAction = TextAction(Translations.Strings.currencyExchange.rates.buy.indexed(index), action = RateAction.CurrencyLabel(exchange.currency)),
            buyActionKind = actionKind
        )
    }

    /**
     * Suspends until rates holds a non-null list, then fixes the rows to that list's currencies
     * and order. Later lists update the existing rows but never add or remove any.
     */
    suspend fun map(): RateListView {
        return RateListView(
            listHeaderText = Translations.Strings.currencyExchange.rates.listHeader,
            linkHeaderText = Translations.Strings.currencyExchange.rates.linkHeader,
            linkText = Translations.Strings.currencyExchange.rates.link,
            items = rates.filterNotNull().first()
                .currencies
                .mapIndexed { index, exchange ->
                    mapExchange(
                        exchange = exchange,
                        index = index,
                    )
                })
    }

    /**
     * useActivationHeader becomes the activated flag, so passing false makes every row's buttons
     * VERIFICATION regardless of activation status.
     */
    companion object {
        /** The mapper under the name the rate screen's mapper passes the verification flag by (the user is verified). */
        operator fun invoke(
            activationStatus: StateFlow<Boolean>,
            rates: StateFlow<CurrencyExchangeList?>,
            useActivationHeader: Boolean,
        ) = RateMapper(activationStatus, rates, useActivationHeader)
    }
}

/**
 * The rates section's texts (currency_exchange.rates rates_section) under the names this mapper reads them by, in the
 * list's order: the currency, buy and sell column headers, the chart's description and the rows' two buttons.
 */
private val pl.dorlelor.square.lib.translations.currencyExchange.TransactionTexts.rates
    get() = object {
        // A getter, so the section is read on each access rather than held, and each read of rates
        // builds a new object.
        private val section get() = Translations.CurrencyExchangeTranslations.currencyRates.ratesSection
        val listHeader get() = section.headerCurrency()
        val linkHeader get() = section.headerBuy()
        val link get() = section.headerSell()
        // Wrapped so each row can get the same text indexed by its own position.
        val documents get() = IndexedText(section.plotDescription())
        // details reads the buy button text and buy reads the sell button text. RateItem then
        // places them in the buyButton and sellButton slots.
        val details get() = IndexedText(section.buyButton())
        val buy get() = IndexedText(section.sellButton())
    }

/** A row's text whose test tag is indexed by the row's position. */
private class IndexedText(private val text: pl.dorlelor.square.app.widget.RichText) {
    /**
     * Each call passes the row's index to withIndex, while the wrapped text is shared by all rows.
     */
    fun indexed(index: Int): pl.dorlelor.square.app.widget.RichText = text.withIndex(index)
}

/** An indexed tag's name, as the currency name's test tag. */
private val pl.dorlelor.square.app.common.domain.Tag.tag get() = name

/** Plain text with the given test tag. */
private fun String.txt(tag: String) = pl.dorlelor.square.app.common.util.TextNodeFactory.createPlainText(this, tag)

/**
 * A rate row under the names this mapper passes, slot by slot: the currency and its icon and name, the buy and sell
 * prices and trends, the chart's description and data, and the two buttons with the kind of screen each opens.
 */
private fun RateItem(
    currency: pl.dorlelor.square.app.common.domain.Currency,
    iconPath: pl.dorlelor.square.app.common.domain.StaticDocumentPath,
    nameText: pl.dorlelor.square.app.widget.RichText,
    buyPriceText: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    buyTrend: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    sellPriceText: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    sellTrend: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    documentsText: pl.dorlelor.square.app.widget.RichText,
    documents: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    detailsAction: TextAction,
    detailsActionKind: pl.dorlelor.square.app.common.domain.StateHolder<*>,
    buyAction: TextAction,
    buyActionKind: pl.dorlelor.square.app.common.domain.StateHolder<*>,
) = RateItem(
    currency = currency, currencyIconPath = iconPath, currencyText = nameText, buyText = buyPriceText, buyTrend = buyTrend,
    sellText = sellPriceText, sellTrend = sellTrend, plotDescription = documentsText, plotData = documents,
    buyButton = detailsAction, buyButtonDestination = detailsActionKind, sellButton = buyAction,
    sellButtonDestination = buyActionKind,
)

/** The rate list under the names this mapper passes: the three column headers and the rows. */
private fun RateListView(
    listHeaderText: pl.dorlelor.square.app.widget.RichText,
    linkHeaderText: pl.dorlelor.square.app.widget.RichText,
    linkText: pl.dorlelor.square.app.widget.RichText,
    items: List<RateItem>,
) = RateListView(currencyHeader = listHeaderText, buyHeader = linkHeaderText, sellHeader = linkText, rates = items)
