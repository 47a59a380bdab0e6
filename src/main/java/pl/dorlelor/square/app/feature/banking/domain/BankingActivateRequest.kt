/*
 * Describes the request body for activating banking, with each Kotlin property mapped by
 * kotlinx.serialization to the snake_case key in its SerialName.
 */
package pl.dorlelor.square.app.feature.banking.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.DeliveryMethod

@Serializable
data class BankingActivateRequest(
    @SerialName("new_password_internet") val newPasswordInternet: String? = null,
    @SerialName("is_password_masked") val isPasswordMasked: Boolean? = null,
    @SerialName("new_password_phone") val newPasswordPhone: String? = null,
    @SerialName("login_alias") val loginAlias: String? = null,
    @SerialName("is_documents_accepted") val isDocumentsAccepted: Boolean? = null,
    @SerialName("security_questionnaire") val securityQuestionnaire: List<String>? = null,
    @SerialName("delivery_method") val deliveryMethod: DeliveryMethod? = null,
)
