/*
 * Holds both money amounts, a flag and the exchange direction sent as the body of a rate query.
 */
package pl.dorlelor.square.app.feature.currencyexchange.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

/**
 * All properties are private, so callers can only construct and serialize it.
 */
@Serializable
class GetExchangeRateRequest (

    @SerialName("base_amount")
    private val baseMoney: Money,

    @SerialName("quote_amount")
    private val quoteMoney: Money,

    @SerialName("use_base_amount")
    private val useBaseAmount: Boolean,

    @SerialName("operation")
    private val direction: ExchangeDirection,
)
