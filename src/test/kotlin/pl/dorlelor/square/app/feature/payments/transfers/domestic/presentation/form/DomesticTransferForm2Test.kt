/*
 * Builds DomesticTransferForm2 with fake repositories, a fixed clock, and a lifecycle whose stack
 * and visible scopes are one Unconfined ScopeHolder. It checks three outcomes: the summary after
 * the transfer check, the foreign-transfer draft on the currency button, and the currency picker
 * when several currencies are offered. The products are loaded by runBlocking on the form use case
 * while the form is built; the holder is switched active after that and inactive after each test.
 * Because the transfer info answers only after a delay, every test waits under a timeout, retrying
 * the submit or waiting on the button's flow. The offered list is read by the fake when it
 * answers, so a test sets it before building the form.
 */
package pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.form

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.payments.transfers.Transfer
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckRequest
import pl.dorlelor.square.app.feature.payments.transfers.TransferCheckResponse
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferEntryModel
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.DomesticTransferSummary
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.TransferAction
import pl.dorlelor.square.app.feature.payments.transfers.foreign.presentation.ForeignTransferDraft
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferCheckRepository2
import pl.dorlelor.square.app.feature.payments.transfers.repository.TransferInfoRepository2
import pl.dorlelor.square.app.feature.payments.transfers.usecase.TransferCheckUseCase
import pl.dorlelor.square.app.feature.payments.transfers.usecase.TransferInfoUseCase
import pl.dorlelor.square.app.feature.payments.transfers.usecase.domestic.DomesticTransferFormUseCase
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.widget.ActionButtonModel
import pl.dorlelor.square.lib.DateTimeProvider

/** Domestic transfer form controller (as DomesticTransferPresenter builds it): a filled transfer with the preselected account and PLN kept gives the summary after the bank's check; the currency button's dialog carries the typed data with the address box ticked; the currencies the transfer info offers reach the currency button once it loads. */
class DomesticTransferForm2Test {
    /**
     * This product's account number is the entry model's preselected source, and the summary is
     * expected to hold this very product.
     */
    private val product = BaseProduct("p1", "Konto osobiste", accountNumber = AccountNumber("PL", "61109010140000071219812874"),
        availableBalance = Money.ofStrings("5000", "PLN"), permittedOperations = PermittedOperations(listOf(ActionType.TRANSFER)))
    /**
     * The recipient's account, also expected as the number sent to the transfer check.
     */
    private val recipientAccount = AccountNumber("PL", "81109010140000071219812999")
    // the bank's API: the products, no defined recipients, the transfer info (in the currencies given, a moment after it is asked) and the transfer check
    private val products = object : BillingsAndFeeStatementsApi by stub() { override suspend fun loadReminders() = Listing(listOf(product)) }
    private val recipients = object : RecipientRepository by stub() {
        // No defined recipients, so the summary's recipient is expected from the entry model's
        // typed data.
        override suspend fun getDefinedRecipients(actionType: ActionType?) = DefinedRecipientsDetails(emptyList(), permittedOperations = PermittedOperations.empty)
    }
    /**
     * Read by the transfer info fake when it answers, not when the form is built.
     */
    private var offered = listOf(Currency.pln)
    /**
     * delay(10) makes the info arrive after the form is built, so a submit tried at once can fail
     * and the tests must wait.
     */
    private val infos = object : TransferInfoRepository2 by stub() { override suspend fun submitTransferInfo(transferDetails: TransferDetails) = delay(10).let { TransferInfo(currencies = offered) } }
    /**
     * Every check request is recorded, so the test can see which source and recipient reached the
     * bank.
     */
    private val checked = mutableListOf<TransferCheckRequest>()
    private val check = object : TransferCheckRepository2 {
        override suspend fun checkTransfer(request: TransferCheckRequest) = TransferCheckResponse(null, PermittedOperations.empty).also { checked += request }
    }
    private val clock = object : DateTimeProvider {
        override fun getInstant() = Instant.parse("2026-05-04T08:00:00Z")
        override fun getDate() = LocalDate(2026, 5, 4)
    }
    private val context = Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true)
    private val user = UserProfile(UserSegment.DETAIL, "Anna", emptyList(), notificationEmail = null, isVerified = true, isAdult = true, blikStatus = null,
        _contexts = listOf(context), requiredActions = emptyList())
    // the screen on the stack and shown, its collectors started at once
    private val onStack = ScopeHolder(CoroutineScope(SupervisorJob() + Dispatchers.Unconfined + CoroutineExceptionHandler { _, _ -> }))
    /**
     * Lifecycle.create supplies every other member; only the two scopes are replaced, and both
     * point at the same holder.
     */
    private val lifecycle = object : Lifecycle by Lifecycle.create() {
        override val onStack get() = this@DomesticTransferForm2Test.onStack
        override val onVisible get() = this@DomesticTransferForm2Test.onStack
    }
    /**
     * Turns the holder inactive after each test, ending the screen's time on the stack.
     */
    @After fun leave() = onStack.setActive(false)

    // a transfer typed in full; the customer keeps the preselected account and PLN
    private fun form(address: String? = null) = DomesticTransferForm2(
        DomesticTransferEntryModel(preSelectedSource = product.accountNumber, preSelectedDestination = recipientAccount, recipientName = "Jan Kowalski",
            transferAmount = Amount.parse("120.00"), transferTitle = "Faktura 12/2026", address = address),
        lifecycle, TransferInfoUseCase(infos), context, runBlocking { DomesticTransferFormUseCase(products, recipients, user, context).execute() },
        clock, TransferCheckUseCase(check), null, null, stub(), stub(),
    ).also { onStack.setActive(true) }

    /**
     * The cast to a holder of ActionButtonModel is unchecked, so a wrong element type only fails
     * when an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    private val DomesticTransferForm2.currencyButton get() = presenter.transferCurrency as StateHolder<ActionButtonModel>

    @Test
    fun aFilledTransferWithThePreselectedAccountKeptGivesTheSummary() = runBlocking {
        val form = form()
        // the transfer info loads on the IO dispatcher: until it is in, the submit is tried again
        var summary: DomesticTransferSummary? = null
        // Each failed submit waits 20 ms and is tried again; after 5 seconds withTimeoutOrNull
        // gives up, leaving the summary null so the asserts fail instead of hanging.
        withTimeoutOrNull(5000) { while (summary == null) summary = runCatching { form.buildTransferCheckResult() }.getOrNull() ?: run { delay(20); null } }
        // The amount is compared as its text, 120.00 PLN, from the typed amount and the kept PLN;
        // the last element is the recipient address, null because none was typed.
        assertEquals(listOf(product, "120.00 PLN", recipientAccount, "Jan Kowalski", "Faktura 12/2026", null),
            summary?.commonSummary?.run { listOf(sourceProduct, amount.toString(), recipientAccountNumber, recipientName, title, recipientAddress) })
        // No date was picked, so the selected date is expected to equal the clock's date.
        assertEquals(listOf(Transfer.Mode.ELIXIR, LocalDate(2026, 5, 4)), listOf(summary?.settlementType, summary?.selectedDate))
        // Exactly one check reached the bank, carrying the product and the recipient account.
        assertEquals(listOf(product to recipientAccount), checked.map { it.sourceProduct to it.recipientAccountNumber })
    }

    @Test
    fun withTheAddressBoxTickedTheCurrencyDialogCarriesTheTypedTransfer() {
        // This form is built with a typed address, which is the case where the address box is
        // ticked.
        val button = form(address = "ul. Polna 1, Kraków").currencyButton
        // one currency offered: the button offers to switch to the foreign transfer with the data typed so far
        val draft = runBlocking {
            withTimeoutOrNull(3000) {
                // first skips emissions until the id is a form dialog action whose
                // ForeignTransferDraft holds a recipient name, such as the button's states before
                // the info loads.
                button.flow.first { (((it.id as? TransferAction.TransferDialogAction.TransferFormDialogAction)?.form as? ForeignTransferDraft)?.recipientName != null) }
            }
        }?.let { (it.id as TransferAction.TransferDialogAction.TransferFormDialogAction).form as ForeignTransferDraft }
        // The draft carries the name, account and title typed in the entry model.
        assertEquals(listOf("Jan Kowalski", recipientAccount, "Faktura 12/2026"), listOf(draft?.recipientName, draft?.recipientAccountNumber, draft?.transferTitle))
    }

    @Test
    fun theCurrenciesOfTheLoadedTransferInfoReachTheCurrencyButton() {
        // Set before the form is built, so the delayed info answers with two currencies.
        offered = listOf(Currency.pln, Currency("EUR"))
        val button = form().currencyButton
        // two currencies: the button opens the currency list
        val picker = runBlocking { withTimeoutOrNull(3000) { button.flow.first { it.id is TransferAction.PickerAction } } }
        // If no picker action arrives within 3 seconds, picker is null and this assert fails.
        assertEquals(true, picker?.id is TransferAction.PickerAction)
    }
}
