/*
 * Deserializes a status reply whose one field is READY or IN_PROGRESS.
 */
package pl.dorlelor.square.app.feature.card.domain

import kotlinx.serialization.Serializable

@Serializable
data class GetTokenReferenceStatusResponse(
    val status: Status
) {
    enum class Status {
        READY,
        IN_PROGRESS
    }
}
