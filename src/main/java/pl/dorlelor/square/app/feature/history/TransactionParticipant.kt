/*
 * Holds one party of a transaction as read from JSON, mapping snake_case keys such as nrb and
 * display_name onto properties. It implements RecipientDetails, so a history entry can be passed
 * wherever recipient data is expected. Every field is optional and defaults to null.
 * taxDeclarationData is transient, so it is never read from or written to JSON.
 */
package pl.dorlelor.square.app.feature.history

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.TaxDeclarationData
import pl.dorlelor.square.app.common.domain.VatAccount
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo

/**
 * isCoOwner defaults to false only when the key is absent; an explicit JSON null still yields
 * null, so callers can see three states.
 */
@Serializable
data class TransactionParticipant(
    @SerialName("address") override val address: String? = null,
    @SerialName("bank") override val bank: Bank? = null,
    @SerialName("phone_number") val rawPhoneNumber: String? = null,
    @SerialName("email") val email: String? = null,
    @SerialName("name") override val name: String? = null,
    @SerialName("display_name") val displayName: String? = null,
    @SerialName("account_type") val type: RecipientInfo.Type? = null,
    @SerialName("nrb") override val accountNumber: AccountNumber? = null,
    @SerialName("related_vat_account") val relatedVatAccount: VatAccount? = null,
    @Transient override val taxDeclarationData: TaxDeclarationData? = null,
    @SerialName("is_coowner") val isCoOwner: Boolean? = false,
    @SerialName("additional_info") val additionalInfo: String? = null,
) : RecipientDetails {
    /**
     * accountName is fixed to null because no JSON key feeds it. rawPhoneNumber, email and
     * displayName are not overrides, so they stay outside RecipientDetails.
     */
    override val accountName: String?
        get() = null

    // KRUS and ZUS are the social insurance institutions
    val isSocialInsurance: Boolean
        get() = (type == RecipientInfo.Type.KRUS) || (type == RecipientInfo.Type.ZUS)
}
