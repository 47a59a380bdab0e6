package pl.dorlelor.square.app.feature.currencyexchange.model

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.AvailabilityHours
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.lib.serialization.DurationSecondsSerializer
import kotlin.time.Duration

/**
 * next_call_time arrives as whole seconds, so 60 decodes to a one-minute updateRate.
 */
@Serializable
data class CurrentCurrencyExchangeRate(
    @SerialName("exchange_rate") val exchangeRate: Amount,
    @Contextual
    @SerialName("exchange_rate_datetime") val exchangeDate: Instant,
    @SerialName("total_base_amount") val baseTotalAmount: Money,
    @SerialName("total_quote_amount") val quoteTotalAmount: Money,
    @Serializable(with = DurationSecondsSerializer::class)
    @SerialName("next_call_time") val updateRate: Duration,

    val icon: StaticDocumentPath? = null,

    @SerialName("prev_base_currency") private val _prevCurrency: Currency?,
    @SerialName("prev_operation") private val _prevOperation: ExchangeDirection?,

    @SerialName("availability_hours") val availabilityHours: AvailabilityHours,
    @SerialName("notification_methods") val notificationMethods: List<NotificationMethod> = emptyList(),
    @SerialName("min_expiry_date") val minExpiryDate: LocalDate? = null,
    @SerialName("max_expiry_date") val maxExpiryDate: LocalDate? = null,
    @SerialName("min_custom_exchange_rate") val minCustomExchangeRate: Amount? = null,
    @SerialName("max_custom_exchange_rate") val maxCustomExchangeRate: Amount? = null,
    @SerialName("is_enabled") val isEnabled: Boolean,
) {

    // Defaults used when no previous choice was sent
    private val prevCurrency: Currency
        get() = _prevCurrency ?: Currency.eur()

    /**
     * Falls back to BUY when no previous operation was sent.
     */
    val prevOperation: ExchangeDirection
        get() = _prevOperation ?: ExchangeDirection.BUY

    /**
     * Null outside availabilityHours, so callers can't show a rate that can't currently be used,
     * while exchangeRate stays populated.
     */
    val availableExchangeRate: Amount?
        get() = if (availabilityHours.isWithinHours()) exchangeRate else null

    /**
     * A SELL swaps the pair so PLN becomes the base; for example, EUR with SELL gives base PLN and
     * quote EUR.
     */
    val baseCurrency: Currency
        get() = when (prevOperation) {
            ExchangeDirection.SELL -> Currency.pln()
            else -> prevCurrency
        }

    /**
     * This must mirror baseCurrency so the two never resolve to the same side; any other
     * direction, including the BUY default, quotes in PLN.
     */
    val quoteCurrency: Currency
        get() = when (prevOperation) {
            ExchangeDirection.SELL -> prevCurrency
            else -> Currency.pln()
        }

    /**
     * The pair and rate under the names the exchange forms read them by: the bought currency is the
     * base one and the sold currency the quote one (BUY of EUR buys EUR for PLN, SELL sells it).
     */
    val buyCurrency: Currency get() = baseCurrency
    val sellCurrency: Currency get() = quoteCurrency
    val buy: Currency get() = baseCurrency
    val sell: Currency get() = quoteCurrency
    val value: Amount get() = exchangeRate
    val rates: Amount get() = exchangeRate
    val exchangeRates: Amount get() = exchangeRate

    /** The expiry date bounds of an order or notification, as the forms' date pickers read them. */
    val minDate: LocalDate? get() = minExpiryDate
    val maxDate: LocalDate? get() = maxExpiryDate
    val expiryDate: LocalDate? get() = minExpiryDate
}
