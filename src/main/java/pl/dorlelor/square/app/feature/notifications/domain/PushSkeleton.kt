/*
 * Serializable push payload; the JSON keys mobile_counter and permitted_operations map onto
 * camel-case properties.
 */
package pl.dorlelor.square.app.feature.notifications.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.PermittedOperations

/**
 * Only status has a default (null), so it may be absent from input, while the other three fields
 * are required.
 */
@Serializable
data class PushSkeleton(
    val status: Boolean? = null,
    val method: AuthorizationMethod,
    @SerialName("mobile_counter")
    val mobileCounter: MobileCounter,
    @SerialName("permitted_operations")
    val permittedOperations: PermittedOperations
)
