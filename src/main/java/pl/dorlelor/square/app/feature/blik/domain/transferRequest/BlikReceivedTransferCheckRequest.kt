/*
 * Serializable request body whose only field is a title string for checking a received transfer.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest

import kotlinx.serialization.Serializable

@Serializable
data class BlikReceivedTransferCheckRequest(
    val title: String,
)
