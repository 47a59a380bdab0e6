package pl.dorlelor.square.app.feature.notifications.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Counters(
    val messages: Int,
    val notifications: Int,
    @SerialName("future_transfers")
    val futureTransfers: Int,
)
