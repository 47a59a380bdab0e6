/*
 * Runs TaxTransfersUseCase for a company context over stubbed product and recipient sources and
 * checks the request it returns. Products come from loadReminders on a stubbed
 * BillingsAndFeeStatementsApi. Defined recipients come from a stubbed RecipientRepository that
 * records each action type it is asked for. The user profile supplies the e-mail and holds the
 * company context, which is also passed to the use case on its own.
 */
package pl.dorlelor.square.app.feature.payments.transfers.usecase.tax

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment

/** Tax transfer form's start, loaded as AppComponent builds the use case: the accounts that may pay taxes, the tax recipients, the e-mail and the company the payment is made for. */
class TaxTransfersUseCaseTest {

    /**
     * Builds a product whose permitted operations are exactly the given action types. The id is
     * appended to the account number, so each product gets a different number.
     */
    private fun account(id: String, vararg operations: ActionType) = BaseProduct(id, "Konto $id", permittedOperations = PermittedOperations(operations.toList()),
        accountNumber = AccountNumber("PL", "6110901014000007121981287$id"), availableBalance = Money.of("100.00", "PLN"))

    @Test
    fun aCompanyContextGetsItsTaxAccountsRecipientsAndName() {
        // Only this account permits TAX_TRANSFER; account "2" permits nothing and comes first in
        // the listing.
        val taxAccount = account("1", ActionType.TAX_TRANSFER)
        val products = object : BillingsAndFeeStatementsApi by stub() {
            override suspend fun loadReminders() = Listing(listOf(account("2"), taxAccount))
        }
        // Collects every action type the repository is asked with, so the test can show it was
        // asked once, for tax transfers.
        val asked = mutableListOf<ActionType?>()
        val offices = DefinedRecipientsDetails(emptyList(), emptyList(), PermittedOperations.empty)
        val recipients = object : RecipientRepository by stub() {
            override suspend fun getDefinedRecipients(actionType: ActionType?) = offices.also { asked += actionType }
        }
        val company = Context(type = ContextType.COMPANY, hash = "c", name = "Firma Sp. z o.o.", surname = null, isDefault = true)
        val user = UserProfile(UserSegment.DETAIL, "Jan Kowalski", emptyList(), notificationEmail = "jan@example.com",
            isVerified = true, isAdult = true, blikStatus = null, requiredActions = emptyList(), _contexts = listOf(company))

        // The same company context is used as the profile's only context and as the explicit
        // argument.
        val request = runBlocking { TaxTransfersUseCase(products, recipients, user, company).execute() }
        // Sources are filtered down to the tax-capable account.
        assertEquals(listOf(taxAccount), request.sources)
        assertEquals(listOf<ActionType?>(ActionType.TAX_TRANSFER), asked)
        // Defined recipients are passed through as the same instance, not rebuilt.
        assertSame(offices, request.definedRecipients)
        // The taxPayerId field carries the profile's notification e-mail, and both reference and
        // onBehalfOfName carry the company context's name.
        assertEquals("jan@example.com", request.taxPayerId)
        assertEquals("Firma Sp. z o.o.", request.reference)
        assertEquals("Firma Sp. z o.o.", request.onBehalfOfName)
    }
}
