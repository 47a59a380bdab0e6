/*
 * Holds one notification's details as decoded from serialized data, with snake_case keys mapped to
 * Kotlin names and optional fields falling back to null or empty defaults.
 */
package pl.dorlelor.square.app.feature.notifications.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.user.profile.domain.Context

/**
 * Only id and attributes have no default, so input missing either one fails to decode.
 */
@Serializable
data class NotificationDetailsResponse(
    val id: String,
    val attributes: List<NotificationAttribute>,
    val meta: NotificationMeta? = null,
    val context: Context? = null,
    @SerialName("permitted_operations") val permittedOperations: PermittedOperations = PermittedOperations.empty,
    @SerialName("required_action") val requiredAction: List<LogoutNotificationType> = emptyList(),
)
