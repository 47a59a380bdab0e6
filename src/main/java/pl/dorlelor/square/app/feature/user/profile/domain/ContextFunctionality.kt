/*
 * Pairs one user functionality with whether it is active, serialized under the names "name" and
 * "is_active".
 */
package pl.dorlelor.square.app.feature.user.profile.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextFunctionality(
    @SerialName("name")
    val type: UserFunctionalities,
    @SerialName("is_active")
    val isActive: Boolean,
)
