/*
 * Models the BLIK details payload for kotlinx.serialization and exposes its permitted operations
 * through PermissionChecker. Its nested status enums are decoded from strings by
 * StringEnumSerializer subclasses. PinStatus and ServiceStatus hand UNKNOWN to the serializer as
 * their fallback, while AccountStatus hands it null.
 */
package pl.dorlelor.square.app.feature.blik.domain.details

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.blik.domain.BlikStatus
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

/**
 * Only phone, blockedPhones and p2prLimitExceeded declare defaults, which the decoder uses when
 * their keys are absent.
 */
@Serializable
data class BlikDetailsResponse(
    val status: BlikStatus,
    @SerialName("p2pr_status")
    val p2prStatus: ServiceStatus,
    val account: BaseProduct?,
    @SerialName("account_status")
    val accountStatus: AccountStatus?,
    val phone: String? = null,
    @SerialName("count_devices")
    val countDevices: Int,
    @SerialName("pin_required")
    val pinConfirmationStatus: PinStatus,
    @SerialName("p2p_status")
    val p2pStatus: ServiceStatus,
    @SerialName("phones_blacklist")
    val blockedPhones: List<String> = emptyList(),
    @SerialName("p2pr_limit_exceeded")
    val p2prLimitExceeded: Boolean? = null,
    @SerialName("permitted_operations")
    override val permittedOperations: PermittedOperations,
) : PermissionChecker {

    /**
     * Bound to the pin_required key; the id getter returns the constant's name, so DISABLED yields
     * "DISABLED".
     */
    @Serializable(with = PinStatus.PinStatusSerializer::class)
    enum class PinStatus : IdentifiablePlaceholder {
        ENABLED,
        DISABLED,
        UNKNOWN;

        object PinStatusSerializer : StringEnumSerializer<PinStatus>(PinStatus.values(), UNKNOWN)

        override val id: String get() = name
    }

    /**
     * One type serves both p2p_status and p2pr_status, so a new constant affects both fields.
     */
    @Serializable(with = ServiceStatus.ServiceStatusSerializer::class)
    enum class ServiceStatus : IdentifiablePlaceholder {
        ACTIVE,
        INACTIVE,
        UNKNOWN;

        object ServiceStatusSerializer : StringEnumSerializer<ServiceStatus>(ServiceStatus.values(), UNKNOWN)

        override val id: String get() = name
    }

    /**
     * Unlike the other two enums, this one has no UNKNOWN constant and does not implement
     * IdentifiablePlaceholder.
     */
    @Serializable(with = AccountStatus.AccountStatusSerializer::class)
    enum class AccountStatus {
        ENABLED,
        DISABLED,
        BLOCKED;

        // No fallback value: unknown account statuses are not mapped
        object AccountStatusSerializer : StringEnumSerializer<AccountStatus>(AccountStatus.values(), null)
    }
}
