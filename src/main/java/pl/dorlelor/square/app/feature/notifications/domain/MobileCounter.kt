package pl.dorlelor.square.app.feature.notifications.domain

import kotlinx.serialization.Serializable

@Serializable
data class MobileCounter(
    val operations: Int,
    val information: Int,
)
