/*
 * Deserializes a list of per-number statuses. Each status holds the phone number, its permitted
 * operations, daily and monthly transfer-request limit flags, and an own-phone flag. Each status
 * also implements PermissionChecker for permission queries.
 */
package pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.PhoneNumber

@Serializable
data class PhoneNumberStatusResponse(
  val phones: List<Status>,
) {
  @Serializable
  data class Status(
    @SerialName("phone_number")
    val phoneNumber: PhoneNumber,
    @SerialName("permitted_operations")
    override val permittedOperations: PermittedOperations,
    @SerialName("is_p2pr_daily_limit_exceeded")
    val isTransferRequestDailyLimitExceeded: Boolean,
    @SerialName("is_p2pr_monthly_limit_exceeded")
    val isTransferRequestMonthlyLimitExceeded: Boolean,
    @SerialName("is_p2pr_own_phone")
    val isOwnPhone: Boolean,
  ) : PermissionChecker {
    /**
     * Delegates to PermissionChecker's hasPermission for ActionType.BLIK_P2P; permittedOperations
     * is overridden here to satisfy that interface.
     */
    fun canUseBlikP2p(): Boolean {
      return hasPermission(ActionType.BLIK_P2P)
    }
  }
}
