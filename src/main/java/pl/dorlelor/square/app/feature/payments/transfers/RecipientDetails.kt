package pl.dorlelor.square.app.feature.payments.transfers

import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.SerializableCode
import pl.dorlelor.square.app.common.domain.TaxDetails
import pl.dorlelor.square.app.feature.account.domain.AccountNumber

/**
 * A transfer's recipient. Requests send it by its code (recipient_id), which is its account name.
 * Implementers give the account as iban or as accountNumber (each defaults to the other) and the
 * tax data as taxDeclarationData.
 */
interface RecipientDetails : SerializableCode {

    val bank: Bank?

    val country: String? get() = null

    val address: String?

    val city: String? get() = null

    val accountName: String?

    val name: String?

    /**
     * These defaults give no SWIFT code, no country code (both null) and an unverified
     * recipient. Callers must accept null from swift and countryCode.
     */
    val swift: String? get() = null

    val isVerified: Boolean get() = false

    val iban: AccountNumber? get() = accountNumber

    val accountNumber: AccountNumber? get() = iban

    val countryCode: TaxDetails? get() = taxDeclarationData

    val taxDeclarationData: TaxDetails? get() = null

    override val code: String? get() = accountName
}
