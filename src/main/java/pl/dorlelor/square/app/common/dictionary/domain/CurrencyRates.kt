/*
 * Describes one currency with its purchase, sell and average exchange amounts and two flags. Each
 * is decoded from a snake_case JSON key, and the name and description fill the Descriptor
 * contract.
 */
package pl.dorlelor.square.app.common.dictionary.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Descriptor

/**
 * label takes its value from name when the object is built, so a copy() with a new name also gets
 * a matching label; on decoding it is computed from the decoded name.
 */
@Serializable
data class CurrencyRates(
    val id: String,
    override val name: String,
    override val description: String,
    @SerialName("purchase_exchange")
    val purchaseExchange: Amount,
    @SerialName("sell_exchange")
    val sellExchange: Amount,
    @SerialName("average_exchange")
    val averageExchange: Amount,
    @SerialName("is_eea")
    val isEEA: Boolean,
    @SerialName("for_currency_transfer")
    val isForCurrencyTransfer: Boolean
) : Descriptor {

    // Not serialized; mirrors the currency name.
    @Transient
    val label: String = name

    /** The currency name under the name the rates table mapper reads. */
    val name2: String get() = name
}
