/*
 * Serializable registration request whose properties are written under snake_case names set by
 * SerialName.
 */
package pl.dorlelor.square.app.feature.blik.domain.register

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Agreement IDs default to an empty list, and the list may hold null entries.
 */
@Serializable
class BlikRegisterRequest(
    @SerialName(value = "id_product") val productId: String,
    @SerialName(value = "register_p2p") val registerP2p: Boolean,
    @SerialName(value = "id_agreements") val agreementsIds: List<String?> = listOf(),
)
