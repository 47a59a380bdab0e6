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

internal class RateMapper(
    private val activationStatus: StateFlow<Boolean>,
    private val rates: StateFlow<CurrencyExchangeList?>,
    private val activated: Boolean,
) {

    private fun mapExchange(
        exchange: CurrencyExchangeList.CurrencyExchange,
        index: Int,
    ): RateItem {
        // One flow drives both detailsActionKind and buyActionKind, so the two actions always show
        // the same kind.
        val actionKind = activationStatus
            .mapState { active ->
                when {
                    // The constructor flag outranks the live status: when it is false, rows ask
                    // for verification whatever activationStatus emits.
                    !activated -> RateItem.RateActionKind.VERIFICATION
                    active -> RateItem.RateActionKind.TRANSACTION
                    else -> RateItem.RateActionKind.ACTIVATION
                }
            }
        // Looks the currency up again on every emission. If it is missing from a later list, that
        // emission is dropped and the row keeps its last prices and trends.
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
                        // A disabled rate shows "-" instead of a price. Both price texts start as
                        // "" until the first matching rate arrives.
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
                        // With both values present, the trend comes from comparing prices: 4.10
                        // then 4.15 gives RISING. An unchanged price yields null, which is
                        // filtered out so the previous trend stays shown.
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
                        rate.isEnabled -> DecimalCommaMapper.formatDecimalComma(rate.sellPrice)
                        else -> "-"
                    }
                }
                .toStateIn(""),
            sellTrend = exchangeFlow
                .scanWithInitial(FlowValueCache(null))
                .map { cache ->
                    when {
                        // Same rule as the buy trend, applied to sellPrice.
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
     * Suspends until rates holds a non-null list. Items are built once from that first snapshot,
     * so currencies added later get no row, while each existing row keeps updating from rates.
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
}
