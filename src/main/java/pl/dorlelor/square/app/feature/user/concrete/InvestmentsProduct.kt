/*
 * Models one investments product decoded by kotlinx.serialization, mapping snake_case JSON keys
 * onto camelCase properties.
 */
package pl.dorlelor.square.app.feature.user.concrete

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

/**
 * availableFunds, id and productName are non-null with no defaults, so decoding fails when any is
 * missing; displayName and isDefault accept null.
 */
@Serializable
data class InvestmentsProduct(
    @SerialName("available_funds")
    val availableFunds: Money,
    val id: String,
    @SerialName("product_name")
    val productName: String,
    @SerialName("display_name")
    val displayName: String?,
    @SerialName("is_default")
    val isDefault: Boolean?,
)
