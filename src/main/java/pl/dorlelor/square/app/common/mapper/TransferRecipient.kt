/*
 * Models the recipient of a transfer as a closed set of three kinds: domestic, foreign and tax.
 * All three share a nullable id, an optional amount and optional BankInfo. Because the class is
 * sealed, a when over a TransferRecipient can cover every kind without an else branch.
 */
package pl.dorlelor.square.app.common.mapper

import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.history.TaxSettlementType
import pl.dorlelor.square.app.feature.payments.transfers.PeriodModel
import pl.dorlelor.square.app.feature.payments.transfers.info.BankInfo

/**
 * Each subclass passes its own id up, so the private transferId always equals id.
 */
sealed class TransferRecipient(private val transferId: String?) {

    abstract val id: String?

    data class Domestic(
        override val id: String?,
        val recipientName: String,
        val recipientDisplayName: String?,
        val recipientAddress: String?,
        val recipientAccountNumber: AccountNumber?,
        val recipientPhoneNumber: PhoneNumber?,
        val title: String?,
        val amount: Money?,
        val info: BankInfo?,
    ): TransferRecipient(transferId = id)

    /**
     * Unlike Domestic, the account number, country, BIC or SWIFT code, bank name and bank address
     * are all required.
     */
    data class Foreign(
        override val id: String?,
        val recipientName: String,
        val recipientDisplayName: String?,
        val recipientAddress: String?,
        val recipientAccountNumber: AccountNumber,
        val recipientCountry: String,
        val bicOrSwift: String,
        val recipientBankName: String,
        val recipientBankAddress: String,
        val title: String?,
        val amount: Money?,
        val info: BankInfo?,
    ): TransferRecipient(transferId = id)

    /**
     * Has no recipient name; the tax office, obligation identifier and period are optional, while
     * the secondary identifier with its type, the form type, and the emitter name and address are
     * required.
     */
    data class Tax(
        override val id: String?,
        val amount: Money?,
        val info: BankInfo?,
        val obligationIdentifier: String?,
        val recipientAccountNumber: AccountNumber,
        val taxOffice: TaxOfficeModel.Item?,
        val secondaryIdentifierType: NationalIdentifierType,
        val secondaryIdentifier: String,
        val periodType: TaxSettlementType?,
        val period: PeriodModel?,
        val formType: TaxFormTypesModel.Item,
        val emitterName: String,
        val emitterAddress: String,
    ): TransferRecipient(transferId = id)
}
