/*
 * Describes the JSON payload that lists a user's mobile devices. The top-level "list" array holds
 * entries that each pair device identity data with added and last-login dates, an access status
 * and a confirmation flag. Each entry also implements PermissionChecker by exposing the permitted
 * operations sent in the payload.
 */
package pl.dorlelor.square.app.feature.settings.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class MobileDetailsResponse(
    @SerialName("list")
    val devices: List<MobileDeviceResponse>
) {

    @Serializable
    data class MobileDeviceResponse(
        @SerialName("device")
        val device: MobileDataResponse,
        @SerialName("added")
        @Contextual
        val added: LocalDate,
        @SerialName("last_login")
        @Contextual
        val lastLogin: LocalDate,
        @SerialName("access_status")
        val accessStatus: AccessStatus,
        @SerialName("confirmation_status")
        val isMobileConfirmationsEnabled: Boolean,
        @SerialName("permitted_operations")
        override val permittedOperations: PermittedOperations,
    ) : PermissionChecker {

        /**
         * Decoded through the shared string-based enum serializer, which is built from all
         * AccessStatus values with BLOCKED as its second argument.
         */
        @Serializable(with = AccessStatus.AccessStatusSerializer::class)
        enum class AccessStatus {
            ACTIVE, BLOCKED;

            object AccessStatusSerializer :
                StringEnumSerializer<AccessStatus>(AccessStatus.values(), AccessStatus.BLOCKED)
        }

        @Serializable
        data class MobileDataResponse(
            @SerialName("id_device")
            val deviceId: String,
            @SerialName("is_current_device")
            val isCurrentDevice: Boolean,
            @SerialName("is_logged_device")
            val isLoggedInDevice: Boolean,
            @SerialName("platform")
            val platform: String,
            @SerialName("name")
            val name: String,
        )
    }
}
