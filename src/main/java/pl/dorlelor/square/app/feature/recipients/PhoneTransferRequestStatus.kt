/*
 * Serializable phone-transfer request status that maps three p2pr-prefixed JSON flags (daily
 * limit, monthly limit, own phone) onto shorter property names.
 */
package pl.dorlelor.square.app.feature.recipients

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PhoneTransferRequestStatus(
    @SerialName("is_p2pr_daily_limit_exceeded") val isDailyLimitExceeded: Boolean,
    @SerialName("is_p2pr_monthly_limit_exceeded") val isMonthlyLimitExceeded: Boolean,
    @SerialName("is_p2pr_own_phone") val isOwnPhone: Boolean,
)
