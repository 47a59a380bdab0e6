/*
 * Serializable request body naming a merchant, an optional login and a lock type.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.tickets.CheckUserLockResponse.LockType

/**
 * The type field has no SerialName, so its key stays "type" and LockTypeSerializer writes its
 * value.
 */
@Serializable
data class NotifyTimeExpireRequest(
    @SerialName("login")
    val login: String? = null,
    @SerialName("id_merchant")
    val idMerchant: String,
    @Serializable(LockType.LockTypeSerializer::class)
    val type: LockType,
)
