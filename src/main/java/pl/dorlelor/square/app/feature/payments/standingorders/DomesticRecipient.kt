/*
 * Serializable domestic recipient that also fills the RecipientDetails contract; the account
 * number, recipient type and co-owner flag use snake_case JSON keys.
 */
package pl.dorlelor.square.app.feature.payments.standingorders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo

@Serializable
data class DomesticRecipient(
    @SerialName("account_number")
    override val accountNumber: AccountNumber,
    @SerialName("account_type")
    val recipientType: RecipientInfo.Type? = null,
    override val name: String? = null,
    override val bank: Bank? = null,
    override val address: String? = null,
    @SerialName("is_coowner")
    val isCoOwner: Boolean? = false
) : RecipientDetails {

    /**
     * accountName and country always return null for this type.
     */
    override val accountName: String?
        get() = null

    /**
     * city reports the recipient name rather than a separate field, so it changes whenever name
     * does.
     */
    override val city: String?
        get() = name

    override val country: String?
        get() = null
}
