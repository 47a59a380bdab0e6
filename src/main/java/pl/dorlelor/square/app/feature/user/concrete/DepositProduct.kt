/*
 * Describes a deposit as decoded from JSON, with each snake_case key bound to its property through
 * SerialName. It meets the PermissionChecker contract by overriding permittedOperations, and reads
 * endDate as a raw String rather than a parsed date.
 */
package pl.dorlelor.square.app.feature.user.concrete

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.deposit.domain.Deposit
import pl.dorlelor.square.app.feature.deposit.domain.DepositIntervalType

/**
 * Because permittedOperations has a default, a payload without permitted_operations still decodes,
 * yielding PermittedOperations.empty.
 */
@Serializable
data class DepositProduct(
    @SerialName("available_funds")
    val availableFunds: Money,
    @SerialName("end_date")
    val endDate: String?,
    @SerialName("status")
    val status: Deposit.DepositStatus,
    @SerialName("id")
    val id: String,
    @SerialName("product_name")
    val productName: String,
    @SerialName("display_name")
    val displayName: String?,
    @SerialName("is_default")
    val isDefault: Boolean?,
    @SerialName("interest_value")
    val interestValue: String,
    @SerialName("interval_type")
    val intervalType: DepositIntervalType,
    @SerialName("interval")
    val interval: Int,
    @SerialName("permitted_operations")
    override val permittedOperations: PermittedOperations = PermittedOperations.empty,
    @SerialName("is_coowner")
    val isCoOwner: Boolean?
) : PermissionChecker
