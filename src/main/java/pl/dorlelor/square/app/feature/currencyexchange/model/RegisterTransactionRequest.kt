/*
 * Builds the body sent to register an exchange transaction; every field is private, so its values
 * are read only through serialization.
 */
package pl.dorlelor.square.app.feature.currencyexchange.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.CachedKeySerializer
import pl.dorlelor.square.app.common.domain.Money

/**
 * Unlike in the order response, both product fields here are non-null, and each is encoded with
 * CachedKeySerializer.
 */
@Serializable
class RegisterTransactionRequest(
    @SerialName("base_amount") private val volume: Money,
    private val operation: ExchangeDirection,

    @SerialName("id_product_base")
    @Serializable(with = CachedKeySerializer::class)
    private val idProductBase: BaseProduct,

    @SerialName("id_product_quote")
    @Serializable(with = CachedKeySerializer::class)
    private val idProductQuote: BaseProduct,
)
