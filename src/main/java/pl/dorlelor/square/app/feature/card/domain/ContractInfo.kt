/*
 * Holds a card contract's number, liabilities amount and credit limit, decoded from snake_case
 * keys.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

/**
 * Any of the three values may decode as null.
 */
@Serializable
data class ContractInfo(
    @SerialName("contract_number") val contractNumber: String?,
    @SerialName("liabilities_amount") val liabilitiesAmount: Money?,
    @SerialName("credit_limit") val creditLimit: Money?,
)
