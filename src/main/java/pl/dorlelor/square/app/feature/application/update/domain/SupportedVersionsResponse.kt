/*
 * Holds a version policy of newest and minimum version strings, a required action and two
 * notification limits, mapped from snake_case JSON keys.
 */
package pl.dorlelor.square.app.feature.application.update.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class SupportedVersionsResponse(
    @SerialName("current_version") val newestVersion: String,
    @SerialName("min_version") val minimumSupportedVersion: String,
    @SerialName("required_action") val requiredAction: RequiredAction,
    @SerialName("daily_cycle") val dailyNumberOfAllowedNotifications: Int,
    @SerialName("number_of_times_show_message") val maximumNumberOfAllowedNotifications: Int,
) {

    @Serializable(with = RequiredAction.EnumSerializer::class)
    enum class RequiredAction {
        HARD,
        SOFT,
        NONE,
        UNKNOWN;

        /**
         * Built from all four constants, with UNKNOWN passed as the second argument.
         */
        object EnumSerializer : StringEnumSerializer<RequiredAction>(RequiredAction.values(), RequiredAction.UNKNOWN)
    }
}
