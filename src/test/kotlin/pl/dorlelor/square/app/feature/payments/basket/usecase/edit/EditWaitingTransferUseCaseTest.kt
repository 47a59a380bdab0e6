/*
 * Checks that EditWaitingTransferUseCase, given a waiting VAT transfer decoded from server-shaped
 * JSON, returns the product loaded through loadReminders together with the one related account
 * whose number equals the remitter's related_vat_account number. The product has two RORW related
 * accounts that differ only by number, and the VAT one is second, so the match cannot rest on
 * account type or on taking the first entry. The user profile's only context is a company context,
 * and that same context is passed as the current one. The result is also expected to mark the user
 * as co-owner.
 */
package pl.dorlelor.square.app.feature.payments.basket.usecase.edit

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse.TransferWaiting
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.lib.serialization.SerializationConfig

/** Editing a waiting split-payment transfer in a company context: the product's VAT account named by the remitter's related_vat_account goes to the edit form. */
class EditWaitingTransferUseCaseTest {

    /**
     * Accounts built here differ only by number and type. Two accounts of the same type are told
     * apart only by their number.
     */
    private fun account(number: String, type: Account.Type) = AccountBase(
        name = "Konto $type", givenName = null, type = type, isBlocked = false, balance = Money.ofStrings("1.00", "PLN"),
        availableBalance = Money.ofStrings("1.00", "PLN"), accountNumber = AccountNumber("PL", number), cards = null,
    )

    @Test
    fun theRemittersVatAccountIsTheRelatedAccountOfTheEdit() {
        // This is the account whose number the JSON's related_vat_account carries, placed second
        // in relatedAccounts.
        val vat = account("27109010140000071219812875", Account.Type.RORW)
        val product = BaseProduct(
            "p1", "Konto firmowe", accountNumber = AccountNumber("PL", "61109010140000071219812874"), availableBalance = Money.ofStrings("10.00", "PLN"),
            relatedAccounts = listOf(account("83109010140000071219812876", Account.Type.RORW), vat),
        )
        // loadReminders is the only overridden member, and it returns the single product whose id
        // matches id_product.
        val products = object : BillingsAndFeeStatementsApi by stub() { override suspend fun loadReminders() = Listing(listOf(product)) }
        // A company context, used both inside the profile and as the context given to the use
        // case.
        val company = Context(type = ContextType.COMPANY, hash = "h", name = "Firma", surname = null, isDefault = true)
        // The profile lists only the company context.
        val user = UserProfile(UserSegment.DETAIL, "Jan Kowalski", emptyList(), notificationEmail = "jan@example.com",
            isVerified = true, isAdult = true, blikStatus = null, requiredActions = emptyList(), _contexts = listOf(company))
        val money = """{"amount":"100.00","currency":"PLN"}"""
        // as the basket list receives it from the server
        val waiting = SerializationConfig.responseJson.decodeFromString(TransferWaiting.serializer(), """{"id":"w1","date":"2026-05-04",
            "amount":$money,"amount_pln":$money,"side":"DEBIT","status":"SUBMITTED","category":"VAT_TRANSFER","operation_type":"TRANSFER_OUT",
            "id_product":"p1","email_notification":false,"remitter":{"nrb":{"country_code":"PL","account_number":"61109010140000071219812874"},
            "related_vat_account":{"display_name":"VAT","balance":$money,"account_number":{"country_code":"PL","account_number":"27109010140000071219812875"}}}}""")

        // execute suspends, so it is run to completion with runBlocking before the assertions.
        val edit = runBlocking { EditWaitingTransferUseCase(products, user, company).execute(waiting) }

        assertEquals(product, edit.product)
        // The VAT account is matched by number among the two related accounts.
        assertEquals(vat, edit.account)
        assertEquals(true, edit.coOwner)
    }
}
