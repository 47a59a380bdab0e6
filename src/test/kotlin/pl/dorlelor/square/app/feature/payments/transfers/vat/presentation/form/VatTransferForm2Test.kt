/*
 * Builds VatTransferForm2 from a saved-recipient transfer and the request that VatTransferUseCase
 * loads for a company context. It then checks the sender row, the transfer info query and the
 * on-behalf-of row. The product list puts a personal account without VAT_TRANSFER ahead of a
 * company product that has it, along with one ROR_VAT related account. Both lifecycle scopes are a
 * single unconfined scope with a supervisor job and a handler that drops errors, so one failing
 * collector does not cancel the others. The transfer info repository appends each query to a state
 * flow that one test waits on.
 */
package pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.form

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Bank
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferInfoRepository2
import pl.dorlelor.square.app.feature.payments.transfers.usecase.TransferCheckUseCase
import pl.dorlelor.square.app.feature.payments.transfers.usecase.TransferInfoUseCase
import pl.dorlelor.square.app.feature.payments.transfers.usecase.vat.VatTransferUseCase
import pl.dorlelor.square.app.feature.payments.transfers.vat.presentation.VatTransferData
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.lib.DateTimeProvider

/** VAT transfer form controller (as VatTransferPresenter builds it): the sender row picks the product allowed a VAT transfer with its VAT account under it (the transfer info is asked for it as it stands), and the read-only on-behalf-of row shows the company's name. */
class VatTransferForm2Test {
    /**
     * Builds PLN money from a decimal string.
     */
    private fun pln(amount: String) = Money.ofStrings(amount, "PLN")
    /**
     * The VAT account, holding 900 PLN with no cards; it is the company product's only related
     * account.
     */
    private val vatAccount = AccountBase(name = "Rachunek VAT", givenName = null, type = Account.Type.ROR_VAT, isBlocked = false,
        balance = pln("900"), availableBalance = pln("900"), accountNumber = AccountNumber("PL", "07109010140000071219812876"), cards = null)
    /**
     * The only product given VAT_TRANSFER. Its account number is the same as the personal
     * account's, so the two differ only in id, name, balance, operations and related accounts.
     */
    private val product = BaseProduct("p1", "Konto firmowe", accountNumber = AccountNumber("PL", "61109010140000071219812874"), availableBalance = pln("5000"),
        permittedOperations = PermittedOperations(listOf(ActionType.VAT_TRANSFER)), relatedAccounts = listOf(vatAccount))
    /**
     * Not given VAT_TRANSFER and has no related accounts, yet it comes first in the listing.
     */
    private val personal = BaseProduct("p0", "Konto osobiste", accountNumber = AccountNumber("PL", "61109010140000071219812874"), availableBalance = pln("100"))
    // the bank's API: the products and the defined recipients
    private val products = object : BillingsAndFeeStatementsApi by stub() { override suspend fun loadReminders() = Listing(listOf(personal, product)) }
    /**
     * Every defined-recipients query, whatever its action type, gets an empty list.
     */
    private val recipients = object : RecipientRepository by stub() {
        override suspend fun getDefinedRecipients(actionType: ActionType?) = DefinedRecipientsDetails(emptyList(), permittedOperations = PermittedOperations.empty)
    }
    /**
     * A fixed clock, so the form's date-dependent parts do not vary between runs.
     */
    private val clock = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2026-05-04T08:00:00Z")
        override fun getDate() = LocalDate(2026, 5, 4)
    }
    /**
     * The company context goes both into the profile and straight to the use case and the form;
     * its name is what the on-behalf-of row must show.
     */
    private val company = Context(type = ContextType.COMPANY, hash = "c", name = "Hurt-Pol sp. z o.o.", surname = null, isDefault = true)
    private val user = UserProfile(UserSegment.DETAIL, "Anna", emptyList(), notificationEmail = "anna@hurtpol.pl", isVerified = true, isAdult = true,
        blikStatus = null, _contexts = listOf(company), requiredActions = emptyList())
    // the screen on the stack and shown, its collectors started at once
    private val onStack = ScopeHolder(CoroutineScope(SupervisorJob() + Dispatchers.Unconfined + CoroutineExceptionHandler { _, _ -> }))
    /**
     * Both scopes read the one onStack holder, so activating it once starts the on-stack and
     * visible collectors together.
     */
    private val lifecycle = object : Lifecycle by Lifecycle.create() {
        override val onStack get() = this@VatTransferForm2Test.onStack
        override val onVisible get() = this@VatTransferForm2Test.onStack
    }

    // the bank's transfer info API: records what it is asked
    private val asked = MutableStateFlow(emptyList<TransferDetails>())
    /**
     * Answers with an empty TransferInfo and appends the query's details to asked, so a test can
     * wait for the first query without polling.
     */
    private val infos = object : TransferInfoRepository2 by stub() {
        override suspend fun submitTransferInfo(transferDetails: TransferDetails) = TransferInfo().also { asked.value += transferDetails }
    }
    // a transfer to a saved recipient
    private val recipient = object : RecipientDetails {
        // A saved recipient with no bank and no address; its iban is the destination the info
        // query must name.
        override val bank: Bank? = null
        override val address = null
        override val accountName = "r1"
        override val name = "Hurtownia Jan Kowalski"
        override val iban = AccountNumber("PL", "65109010140000071219812899")
    }

    /**
     * The request comes from running VatTransferUseCase synchronously. Activating onStack after
     * construction starts the form's collectors, and the info query the second test waits for
     * follows with no pick made.
     */
    private val form = VatTransferForm2(
        VatTransferData(transferModel = recipient), runBlocking { VatTransferUseCase(products, recipients, user, company).execute() }, lifecycle,
        TransferInfoUseCase(infos), clock,
        TransferCheckUseCase(stub()), null, company, stub(), stub(), null,
    ).also { onStack.setActive(true) }
    /**
     * Deactivating the scope after each test stops those collectors.
     */
    @After fun leave() = onStack.setActive(false)

    @Test
    fun theSenderRowPicksTheVatProductWithItsVatAccountUnderIt() {
        val row = form.vatState.sourceModel
        // the personal account, first in the list, is not allowed a VAT transfer
        assertEquals(product, row.productPicker.currentlyPicked.current)
        // The sub-product slot holds a PickerWidget here, and it has preselected the VAT account.
        assertEquals(vatAccount, (row.subProductPicker.current as PickerWidget).currentlyPicked.current)
    }

    @Test
    fun theTransferInfoIsAskedForThePreselectedProductKept() {
        // the customer keeps the preselected product and picks nothing by hand
        val queries = runBlocking { withTimeoutOrNull(3000) { asked.first { it.isNotEmpty() } } }
        // Waits up to 3000 ms for the first non-empty list; on timeout queries is null and the
        // assertion fails. Queries are reduced to distinct source and destination pairs, so
        // repeats of the same query pass, but any query from another account or to another
        // destination fails.
        assertEquals(listOf(product.accountNumber to recipient.iban), queries?.map { it.source to it.destination }?.distinct())
    }

    @Test
    fun theOnBehalfOfRowShowsTheCompanysName() {
        // The owner row's text is the company context's name.
        assertEquals("Hurt-Pol sp. z o.o.", form.vatState.ownerName.valueText)
    }
}
