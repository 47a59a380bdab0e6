/*
 * Serializable request body for editing a waiting transfer, with one optional payload per transfer
 * kind: domestic, tax or VAT. In every payload, title and amount are nullable and default to null,
 * while sendNotificationToEmail must always be given. Tax payloads also require declaration data,
 * and VAT payloads require the invoice, issuer and account fields.
 */
package pl.dorlelor.square.app.feature.payments.basket

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.transfers.tax.TaxDeclarationDataRequest

/**
 * All three payloads default to null, so a caller sets only the one matching the transfer; the
 * class does not check how many are set.
 */
@Serializable
data class EditWaitingTransferRequest(
    val domestic: TransferDomesticEditable? = null,
    val tax: TransferTaxEditable? = null,
    val vat: TransferVatEditable? = null,
) {
    @Serializable
    data class TransferDomesticEditable(
        val title: String? = null,
        val amount: Money? = null,
        @SerialName("send_notification_to_email")
        val sendNotificationToEmail: Boolean,
    )

    @Serializable
    data class TransferTaxEditable(
        @SerialName("recipient_account_number")
        val recipientAccountNumber: AccountNumber? = null,
        @SerialName("tax_declaration_data")
        val taxDeclarationData: TaxDeclarationDataRequest,
        val title: String? = null,
        val amount: Money? = null,
        @SerialName("send_notification_to_email")
        val sendNotificationToEmail: Boolean,
    )

    /**
     * The issuer identifier is serialized under the key "identificator" next to its type.
     */
    @Serializable
    data class TransferVatEditable(
        @SerialName("vat_amount")
        val vatAmount: Money,
        @SerialName("invoice_number")
        val invoiceNumber: String,
        @SerialName("identificator_type")
        val identificatorType: NationalIdentifierType,
        @SerialName("identificator")
        val invoiceIssuerIdentifier: String,
        @SerialName("recipient_account_number")
        val recipientAccountNumber: AccountNumber,
        val title: String? = null,
        val amount: Money? = null,
        @SerialName("send_notification_to_email")
        val sendNotificationToEmail: Boolean,
    )
}
