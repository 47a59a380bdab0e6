/*
 * Serializable query for accepting consent: an optional owner id under id_owner, plus privilege
 * details under privilege_details, each holding an id and its account numbers. Missing top-level
 * keys decode to null and an empty list.
 */
package pl.dorlelor.square.app.feature.consent.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

@Serializable
data class ConsentAcceptQuery(
    @SerialName("id_owner")
    val idOwner: String? = null,
    @SerialName("privilege_details")
    val privilegeDetails: List<PrivilegeDetail> = emptyList()
) {
    @Serializable
    data class PrivilegeDetail(
        val id: String,
        val products: List<AccountNumber>
    )
}
