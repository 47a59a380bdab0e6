/*
 * Serializable request body whose only field is the title string.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest

import kotlinx.serialization.Serializable

@Serializable
data class BlikAcceptTransferRequest(
    val title: String,
)
