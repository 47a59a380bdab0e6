/*
 * Request body carrying a user message for rejecting a received transfer request, sent under the
 * key user_msg.
 */
package pl.dorlelor.square.app.feature.blik.domain.transferRequest

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BlikRejectReceivedTransferRequest(
    @SerialName("user_msg") private val message: String,
)
