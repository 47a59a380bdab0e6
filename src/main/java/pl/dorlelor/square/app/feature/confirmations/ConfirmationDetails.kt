/*
 * Describes a confirmation's current state as decoded from JSON, where status is required while
 * seconds_left, response and error default to null when absent.
 */
package pl.dorlelor.square.app.feature.confirmations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfirmationDetails(
    val status: Status,
    @SerialName("seconds_left")
    val secondsLeft: Int? = null,
    val response: ConfirmationResponse? = null,
    val error: String? = null,
) {

    @Serializable
    enum class Status {
        WAITING, ACCEPTED, REJECTED, OUTDATED, ERROR
    }
}
