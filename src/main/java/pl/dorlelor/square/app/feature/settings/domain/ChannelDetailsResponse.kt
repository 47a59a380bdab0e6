/*
 * Kotlinx-serialization model of a channel's details: its type and status, plus an optional list
 * of login attempts, each giving time, IP, device and outcome.
 */
package pl.dorlelor.square.app.feature.settings.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelStatus
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType

@Serializable
data class ChannelDetailsResponse(
    val type: ChannelType,
    val status: ChannelStatus,
    @SerialName("login_attempt") val loginAttempts: List<LoginAttempt>?
) {

    @Serializable
    data class LoginAttempt(
        @Contextual val time: LocalDate,
        val ip: String,
        val device: DeviceDataResponse,
        @SerialName("status") val successful: Boolean
    ) {

        @Serializable
        data class DeviceDataResponse(val model: String?, val platform: String, val agent: String)
    }
}
