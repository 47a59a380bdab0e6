/*
 * Builds the own transfer presenter over stubbed bank APIs and checks the summary, the confirm
 * button and field locking. The stubs are a products listing, a transfer-info repository that
 * answers PLN only, and a transfer-check repository that records each request. Products reach the
 * presenter through the real filter use case, run once per form with the fixed user profile. All
 * lifecycle scopes share one ScopeHolder on an Unconfined dispatcher whose handler ignores
 * exceptions. The holder is activated after construction and deactivated after each test. submit
 * runs checkTransfer with a three-second limit and throws a NullPointerException when it times out
 * or returns null.
 */
package pl.dorlelor.square.app.feature.payments.transfers.own.presentation

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.TransferRecipient
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.own.OwnTransferOption
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferCheckRepository2
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferInfoRepository2
import pl.dorlelor.square.app.feature.payments.transfers.usecase.TransferCheckUseCase
import pl.dorlelor.square.app.feature.payments.transfers.usecase.TransferInfoUseCase
import pl.dorlelor.square.app.feature.payments.transfers.usecase.own.OwnTransfersFilterUseCase
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.DateTimeProvider

/** Own transfer form (as OwnTransferPresenter3 builds it): the accounts picked and the amount typed are checked with the bank and give the summary, and so do the accounts the entry preselects when the user leaves the pickers alone; the button waits for both accounts, and a pay-later deposit keeps the currency button locked with the other fields. */
class OwnTransferPresenter2Test {
    /**
     * Builds PLN money from a dot-decimal string.
     */
    private fun pln(amount: String) = Money.ofStrings(amount, "PLN")
    /**
     * Each product holds 5000 PLN and permits OWN_TRANSFER as its one operation.
     */
    private fun product(id: String, number: String) = BaseProduct(id, "Konto $id", accountNumber = AccountNumber("PL", number),
        availableBalance = pln("5000"), permittedOperations = PermittedOperations(listOf(ActionType.OWN_TRANSFER)))
    /**
     * Three products with distinct account numbers; the first one is the source the summary
     * reports when no entry picks one.
     */
    private val first = product("p1", "61109010140000071219812874")
    private val second = product("p2", "34109010140000071219812875")
    private val third = product("p3", "07109010140000071219812876")

    // the bank's API: the user's products, the transfer info and the transfer check
    private fun products(owned: List<BaseProduct>) = object : BillingsAndFeeStatementsApi by stub() { override suspend fun loadReminders() = Listing(owned) }
    /**
     * Every info request answers with PLN as the only currency.
     */
    private val infos = object : TransferInfoRepository2 by stub() { override suspend fun submitTransferInfo(transferDetails: TransferDetails) = TransferInfo(currencies = listOf(Currency.PLN)) }
    /**
     * Requests in arrival order, read after submit to see what was sent for checking.
     */
    private val checked = mutableListOf<TransferCheckRequest>()
    private val check = object : TransferCheckRepository2 {
        // Records the request and returns the same fixed response each time.
        override suspend fun checkTransfer(request: TransferCheckRequest) = TransferCheckResponse(null, PermittedOperations.empty).also { checked += request }
    }
    private val clock = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2026-05-04T08:00:00Z")
        override fun getDate() = LocalDate(2026, 5, 4)
    }
    /**
     * An individual default context; the profile's name is the recipient name expected in the
     * summary.
     */
    private val user = UserProfile(UserSegment.DETAIL, "Anna Nowak", emptyList(), notificationEmail = null, isVerified = true, isAdult = true,
        blikStatus = null, _contexts = listOf(Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true)),
        requiredActions = emptyList())
    // the screen on the stack and shown, its collectors started at once
    private val scopes = ScopeHolder(CoroutineScope(SupervisorJob() + Dispatchers.Unconfined + CoroutineExceptionHandler { _, _ -> }))
    /**
     * Points the three scope sources at the same holder.
     */
    private val lifecycle = object : Lifecycle by Lifecycle.create() {
        override val onStack get() = scopes
        override val onVisible get() = scopes
        override val onScreen get() = scopes
    }
    @After fun leave() = scopes.setActive(false)

    /**
     * Runs the filter use case eagerly, so the presenter receives a finished product list; the
     * remaining dependencies are stubs or null.
     */
    private fun form(entry: OwnTransferEntryModel?, owned: List<BaseProduct> = listOf(first, second, third)) = OwnTransferPresenter2(
        entry, runBlocking { OwnTransfersFilterUseCase(products(owned), user).execute() }, lifecycle, clock, TransferInfoUseCase(infos),
        TransferCheckUseCase(check), stub(), stub(), null,
    ).also { scopes.setActive(true) }

    /**
     * The !! turns a timeout or a null result into a test failure.
     */
    private fun OwnTransferPresenter2.submit() = runBlocking { withTimeoutOrNull(3000) { checkTransfer() } }!!

    @Test
    fun thePickedAccountsAndTypedAmountGiveTheSummary() {
        val form = form(null)
        // Only the destination is picked; the source keeps its default and the date its default of
        // today.
        form.getForm().destinationModel.productPicker.picked(third)
        // Typed with a comma decimal; the summary renders it as 150.00 PLN.
        form.getForm().transferAmount.setText("150,00")

        val summary = form.submit()
        assertEquals(listOf(first, third, "150.00 PLN", LocalDate(2026, 5, 4), "Anna Nowak"),
            with(summary) { listOf(sourceProduct, destination, amount.toString(), selectedDate, recipientName) })
        // Exactly one check request was sent, with the first product as source and the third
        // product's number as recipient.
        assertEquals(listOf(Triple(first, third.accountNumber, Transfer.Type.OWN_TRANSFER)), checked.map { Triple(it.sourceProduct, it.recipientAccountNumber, it.type) })
    }

    @Test
    fun thePreselectedAccountsLeftAloneGiveTheSummary() {
        // The entry names the source and the recipient by account number only; the summary must
        // resolve both to the products.
        val form = form(OwnTransferEntryModel(second.accountNumber, null, TransferRecipient.RecipientByAccountNumber(third.accountNumber), null))
        form.getForm().transferAmount.setText("20,00")

        val summary = form.submit()
        assertEquals(listOf(second, third), listOf(summary.sourceProduct, summary.destination))
    }

    @Test
    fun withOneAccountThereIsNoDestinationAndTheButtonIsDisabled() {
        // With one product there is no destination, so confirm is off; with three products it is
        // on before anything is typed.
        assertEquals(false, form(null, listOf(first)).getForm().confirm.isEnabled.current)
        assertEquals(true, form(null).getForm().confirm.isEnabled.current)
    }

    @Test
    fun aPayLaterDepositLocksTheCurrencyButtonWithTheOtherFields() {
        // A pay-later deposit entry with PLN fixed as the currency and a single destination.
        val form = form(OwnTransferEntryModel(preSelectedSource = first.accountNumber, transferCurrency = Currency.PLN,
            transferTriggerType = OwnTransferOption.DEPOSIT_PAY_LATER, destinations = listOf(second))).getForm()
        // The currency button's state is read as the first value of its flow, and it must be
        // disabled like the amount field.
        assertEquals(listOf(false, false), listOf(form.transferAmount.isEnabled.current, runBlocking { (form.transferCurrency.current as TextAction).isEnabled.flow.first() }))
    }
}
