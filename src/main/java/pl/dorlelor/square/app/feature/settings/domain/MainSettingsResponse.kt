/*
 * Models a settings payload decoded with kotlinx.serialization: one root object whose sections
 * each decode into their own response type, with the notification section nested here as a list of
 * items plus an active flag.
 */
package pl.dorlelor.square.app.feature.settings.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.settings.domain.agreement.SectionAgreementResponse
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse
import pl.dorlelor.square.app.feature.settings.domain.primary.SectionPrimaryResponse
import pl.dorlelor.square.app.feature.settings.domain.security.SectionSecurityResponse
import pl.dorlelor.square.app.feature.settings.domain.startscreen.SectionBeforeResponse

/**
 * The startScreen property is read from the JSON key before; agreement and limit are non-null, so
 * a JSON null in them fails decoding, while the other four sections accept null.
 */
@Serializable
data class MainSettingsResponse(
    @SerialName("primary")
    val primary: SectionPrimaryResponse?,
    @SerialName("agreement")
    val agreement: SectionAgreementResponse,
    @SerialName("limit")
    val limit: SectionLimitResponse,
    @SerialName("security")
    val security: SectionSecurityResponse?,
    @SerialName("before")
    val startScreen: SectionBeforeResponse?,
    @SerialName("notification")
    val notification: SectionNotificationResponse?,
) {
    @Serializable
    data class SectionNotificationResponse(
        @SerialName("list")
        val list: List<SectionNotificationItemResponse>,
        @SerialName("is_active")
        val isActive: Boolean,
    ) {
        /**
         * When permitted_operations is absent, decoding falls back to PermittedOperations.empty;
         * item_type and redirect_type must be non-null strings, whereas redirect_url may be null.
         */
        @Serializable
        data class SectionNotificationItemResponse(
            @SerialName("item_type")
            val itemType: String,
            @SerialName("permitted_operations")
            val permittedOperations: PermittedOperations = PermittedOperations.empty,
            @SerialName("redirect_type")
            val redirectType: String,
            @SerialName("redirect_url")
            val redirectUrl: String?,
        )
    }
}
