/*
 * Serializable request for editing an account, where every top-level field is nullable and
 * defaults to null, so a request can be built with any subset of them.
 */
package pl.dorlelor.square.app.feature.account.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class EditAccountRequest(
    @SerialName("is_default") val isDefault: Boolean? = null,
    @SerialName("display_name") val displayName: String? = null,
    @SerialName("safe") val safe: Safe? = null,
    @SerialName("savings_goal") val savingsGoal: SavingsGoal? = null,
) {
    /**
     * Only frequency is required; amount and date may be left null.
     */
    @Serializable
    data class SavingsGoal(
        val amount: Money? = null,
        val date: String? = null,
        val frequency: RecurrenceInterval,
    )

    @Serializable
    data class Safe(val amount: Money)
}
