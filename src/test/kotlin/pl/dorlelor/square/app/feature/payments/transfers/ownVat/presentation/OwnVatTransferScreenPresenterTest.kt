/*
 * Drives OwnVatTransferScreenPresenter from a prefilled entry model (first product as source,
 * second as destination, 230.00, an NIP identifier) through its amount and recipient tasks. The
 * bank side is anonymous objects: products come from loadReminders, transfer info comes from
 * submitTransferInfo, and checkTransfer records each request in checked. The summary reaches the
 * test through the lambda passed to the presenter, which appends it to summaries. The lifecycle is
 * stacked and made visible before either task runs.
 */
package pl.dorlelor.square.app.feature.payments.transfers.ownVat.presentation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.feature.account.domain.Account
import pl.dorlelor.square.app.feature.account.domain.AccountBase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferCheckRepository2
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferInfoRepository2
import pl.dorlelor.square.app.feature.payments.transfers.usecase.TransferCheckUseCase
import pl.dorlelor.square.app.feature.payments.transfers.usecase.TransferInfoUseCase
import pl.dorlelor.square.app.feature.payments.transfers.usecase.ownVat.OwnVatTransferUseCase
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree
import pl.dorlelor.square.lib.DateTimeProvider

/** Own VAT transfer form (as AppComponent.ownVatTransfer builds it): the accounts, amount and identifier filled in give the summary, the identifier's type and text each in its place, after the transfer check. */
class OwnVatTransferScreenPresenterTest {
    private fun pln(amount: String) = Money.ofStrings(amount, "PLN")
    /**
     * Each product permits only VAT_OWN_TRANSFER and has exactly one related ROR_VAT account. That
     * account's number is the product's number reversed, so the summary's related product can be
     * told apart from the product by number.
     */
    private fun product(id: String, number: String) = BaseProduct(id, "Konto $id", accountNumber = AccountNumber("PL", number),
        availableBalance = pln("5000"), permittedOperations = PermittedOperations(listOf(ActionType.VAT_OWN_TRANSFER)),
        relatedAccounts = listOf(AccountBase(name = "VAT $id", givenName = null, type = Account.Type.ROR_VAT, isBlocked = false,
            balance = pln("900"), availableBalance = pln("900"), accountNumber = AccountNumber("PL", number.reversed()), cards = null)))
    /**
     * The entry model carries only these products' account numbers, yet the summary must hold the
     * full product objects.
     */
    private val first = product("p1", "27109010140000071219812875")
    private val second = product("p2", "83109010140000071219812876")

    // the bank's API: the products, the transfer info and the transfer check
    private val products = object : BillingsAndFeeStatementsApi by stub() { override suspend fun loadReminders() = Listing(listOf(first, second)) }
    /**
     * Only submitTransferInfo is overridden; every other member goes to the object from stub().
     */
    private val infos = object : TransferInfoRepository2 by stub() { override suspend fun submitTransferInfo(transferDetails: TransferDetails) = TransferInfo() }
    private val checked = mutableListOf<TransferCheckRequest>()
    private val check = object : TransferCheckRepository2 {
        // Answers every check with no first field and empty permitted operations, and records the
        // request.
        override suspend fun checkTransfer(request: TransferCheckRequest) = TransferCheckResponse(null, PermittedOperations.empty).also { checked += request }
    }
    /**
     * A fixed clock keeps anything the presenter derives from the date independent of when the
     * test runs.
     */
    private val clock = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2026-05-04T08:00:00Z")
        override fun getDate() = LocalDate(2026, 5, 4)
    }
    private val context = Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true)
    private val user = UserProfile(UserSegment.DETAIL, "Anna", emptyList(), notificationEmail = null, isVerified = true, isAdult = true, blikStatus = null,
        _contexts = listOf(context), requiredActions = emptyList())
    private val summaries = mutableListOf<OwnVatTransferSummary>()

    /**
     * The lambda after the clock records each summary it gets and returns the object from stub();
     * the next three arguments are stubs as well.
     */
    private val presenter = OwnVatTransferScreenPresenter(
        OwnVatTransferEntryModel(first.accountNumber, second.accountNumber, Amount.parse("230.00"), NationalIdentifierType.NIP, "5260250274"),
        OwnVatTransferUseCase(products, user), TransferInfoUseCase(infos), TransferCheckUseCase(check), clock,
        { summaries += it; stub() }, stub(), stub(), stub(), context,
    )
    @Before fun mainDispatcher() = setMainWhenFree(Dispatchers.Unconfined)
    /**
     * Unstacks the presenter, undoing the test's first lifecycle step, before resetMainWhenFree
     * runs.
     */
    @After fun leave() { presenter.lifecycle.setStacked(false); resetMainWhenFree() }

    @Test
    fun theFilledFormGivesTheSummaryWithTheIdentifierTypeAndText() = runBlocking {
        presenter.lifecycle.setStacked(true)
        presenter.lifecycle.setVisible(true)
        presenter.getAmount().runSuspending()
        // the transfer info loads on the IO dispatcher: until it is in, the check asks for a retry
        withTimeoutOrNull(5000) { while (summaries.isEmpty() && runCatching { presenter.getRecipient().runSuspending() }.isFailure) delay(20) }

        // single() fails unless exactly one summary came out.
        val summary = summaries.single()
        // Expected order: source product, its VAT account, destination product, its VAT account,
        // then the amount rendered as 230.00 PLN.
        assertEquals(listOf(first, first.relatedAccounts.single(), second, second.relatedAccounts.single(), "230.00 PLN"),
            with(summary) { listOf(sourceProduct, sourceRelatedProduct, destination, destinationRelatedProduct, amount.toString()) })
        assertEquals(listOf(NationalIdentifierType.NIP, "5260250274"), listOf(summary.taxIdentifierType, summary.taxIdentifier))
        // Exactly one request reached the check repository, from the first product to the second's
        // account number. Tries made before the transfer info loaded must therefore not have
        // called it.
        assertEquals(listOf(first to second.accountNumber), checked.map { it.sourceProduct to it.recipientAccountNumber })
    }
}
