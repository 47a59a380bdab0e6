/*
 * Models an app-info payload decoded with kotlinx.serialization: a supported-versions section,
 * plus optional links, new-customer products and feature flags.
 */
package pl.dorlelor.square.app.feature.application.update.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to null or an empty list, so only version must be present in the input.
 */
@Serializable
data class AppInfoResponse(
    val version: SupportedVersionsResponse,
    val links: Links? = null,
    @SerialName("new_customer_products") val newCustomerProducts: List<NewCustomerProduct> = emptyList(),
    val functionalities: Functionalities? = null,
) {
    /**
     * Every link is optional and kept as a raw string.
     */
    @Serializable
    data class Links(
        @SerialName("link_proposal") val linkProposal: String? = null,
        @SerialName("link_reset_password") val linkResetPassword: String? = null,
        @SerialName("link_remind_login") val linkRemindLogin: String? = null,
    )

    /**
     * An absent is_selfie_sylano_enabled key decodes as false.
     */
    @Serializable
    data class Functionalities(
        @SerialName("is_selfie_sylano_enabled") val isSelfieSylanoEnabled: Boolean = false,
    )
}
