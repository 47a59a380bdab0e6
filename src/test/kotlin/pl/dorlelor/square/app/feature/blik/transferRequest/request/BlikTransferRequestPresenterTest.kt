/*
 * Drives the transfer request presenter through one submit with fakes in place of the platform and
 * the bank. The lifecycle's scopes run on the unconfined dispatcher, the permission observer
 * reports the contacts permission as denied, and the API records each checkTransfer request
 * instead of sending it. The test fills the amount and title, sets two recipients through
 * updateRecipients, blurs the number search and then awaits submitRequest. It checks the recorded
 * check request and the returned summary against the same inputs. Both scopes are made active
 * before any field is filled, so collectors started on them are already running when the text
 * arrives.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.request

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.blik.domain.BlikStatus
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikCheckTransferRequest
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikTransferRequestContext
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.TransferRequestType
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.transferRequest.summary.BlikTransferRequestSummary.TransferMode.TransferRequestMode
import pl.dorlelor.square.app.feature.contacts.PhoneContactList
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection.PhoneEntry
import pl.dorlelor.square.app.integration.PhoneNumberParserImpl

/** BLIK transfer request: the title, amount and recipients filled in are checked with the bank (each recipient asked for the whole amount) and handed on as the summary from the BLIK account. */
class BlikTransferRequestPresenterTest {
    // the screen on the stack and shown, its collectors started at once (unconfined)
    private val onStack = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    /**
     * Both holders are set active at the start of the test and inactive in leave(), so presenter
     * work launched on them lasts only for the test.
     */
    private val onVisible = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    /**
     * Everything delegates to a fresh Lifecycle.create() except the two scopes, which are swapped
     * for the test's holders so the test decides when they are active.
     */
    private val lifecycle = object : Lifecycle by Lifecycle.create() {
        override val onStack get() = this@BlikTransferRequestPresenterTest.onStack
        override val onVisible get() = this@BlikTransferRequestPresenterTest.onVisible
    }
    /**
     * NotificationProvider.INSTANCE is a global, so it is assigned again before each test and
     * every test starts with the same parser.
     */
    @Before fun joinAsTheContainerDoes() { NotificationProvider.INSTANCE = PhoneNumberParserImpl() }
    /**
     * Deactivating both holders stops the screen's scopes after each test, so nothing launched on
     * them carries over into the next test.
     */
    @After fun leave() { onStack.setActive(false); onVisible.setActive(false) }

    // the device has not granted the contacts permission
    private val permissions = object : AppPermissionObserver by stub() {
        // Both overloads return a single false, so the presenter sees the permission as denied
        // whichever one it calls.
        override fun observeIsGranted(permission: AppPermission) = flowOf(false)
        override fun observeIsGranted(permission: AppPermission, ignoreAfterRecreate: Boolean) = flowOf(false)
    }
    // the bank's transfer request check
    private val checked = mutableListOf<BlikCheckTransferRequest>()
    /**
     * Only checkTransfer is overridden; every other member comes from stub(). It returns normally,
     * so the check counts as passed and submit goes on to build the summary.
     */
    private val api = object : BlikApiService by stub() {
        override suspend fun checkTransfer(request: BlikCheckTransferRequest) { checked += request }
    }
    /**
     * The summary is expected to carry this same account object, which reaches the presenter
     * through details.
     */
    private val account = BaseProduct("b1", "Konto BLIK", accountNumber = AccountNumber("PL", "61109010140000071219812874"),
        availableBalance = Money.ofStrings("900.00", "PLN"))
    /**
     * BLIK, both P2P services and the account are all active or enabled. The permitted operations
     * are left empty.
     */
    private val details = BlikDetailsResponse(status = BlikStatus.ACTIVE, p2prStatus = BlikDetailsResponse.ServiceStatus.ACTIVE, account = account,
        accountStatus = BlikDetailsResponse.AccountStatus.ENABLED, phone = "500600700", countDevices = 1,
        pinConfirmationStatus = BlikDetailsResponse.PinStatus.ENABLED, p2pStatus = BlikDetailsResponse.ServiceStatus.ACTIVE,
        permittedOperations = PermittedOperations.empty)
    /**
     * The entered 40 lies between this limit's two amounts, 1.00 and 500.00 PLN.
     */
    private val limit = BlikLimitsResponse.BlikTransferRequestLimit(Money.ofStrings("1.00", "PLN"), Money.ofStrings("500.00", "PLN"), 5)
    /**
     * The contact list is empty and not truncated. The same list is passed to the skeleton and to
     * the presenter.
     */
    private val contacts = PhoneContactList(emptyList(), truncated = false)
    /**
     * The skeleton returns a context built from the same details, contacts and limit that the
     * presenter also receives directly.
     */
    private val skeleton = object : NoArgUseCase<BlikTransferRequestContext> { override suspend fun execute() = BlikTransferRequestContext(details, contacts, limit) }

    @Test
    fun theFilledRequestIsCheckedWithTheBankAndHandedOnAsItsSummary() {
        // as TransferRequestPresenter2 builds it from the skeleton
        val presenter = BlikTransferRequestPresenter(lifecycle, skeleton, contacts, stub(), limit, details, permissions, api)
        // The scopes are activated before typing, as the overview explains.
        onStack.setActive(true); onVisible.setActive(true)
        val fields = presenter.screenState.amountSection
        // The bare "40" is expected back as Money 40.00 PLN in both the check request and the
        // summary.
        fields.amount.input.setText("40")
        fields.transferTitle.setText("Pizza")
        // the multi picker's picks
        val anna = PhoneRecipient(name = "Anna Nowak", phoneNumberPlain = "+48600700800")
        // This recipient has a displayName besides its name, and the displayName is what the check
        // request is expected to carry as the receiver's name.
        val jan = PhoneRecipient(name = "Jan", displayName = "Jan Kowalski", phoneNumberPlain = "+48700800900")
        // Each pick is wrapped as PhoneEntry.Normal. The list order here is the order expected for
        // the receivers.
        presenter.updateRecipients(listOf(PhoneEntry.Normal(anna), PhoneEntry.Normal(jan)))
        // the number search holds its bare +48 prefix until the field is left (blur() empties it): no number to add
        presenter.screenState.recipientSection.search.input.blur()

        // withTimeout fails the test after 3 s instead of letting a submit that never completes
        // hang the run.
        val summary = runBlocking { withTimeout(3000) { presenter.submitRequest() } }

        val forty = Money.ofStrings("40.00", "PLN")
        val request = checked.single()
        assertEquals("Pizza", request.title)
        assertEquals(TransferRequestType.TRANSFER_REQUEST, request.type)
        // Each receiver asks for the whole amount rather than a share: two recipients give 40.00
        // and 40.00, not 20.00 each.
        assertEquals(listOf(Triple(forty, anna.toPhoneNumber(), "Anna Nowak"), Triple(forty, jan.toPhoneNumber(), "Jan Kowalski")),
            request.receivers.map { Triple(it.amount, it.phone, it.name) })
        assertEquals(listOf("Pizza", forty, account), listOf(summary.transferTitle, summary.amount, summary.account))
        // The summary's mode must be TransferRequestMode, and its receivers must give back the
        // original PhoneRecipient objects, in pick order.
        assertEquals(listOf(anna, jan), (summary.mode as TransferRequestMode).receivers.map { it.phone })
    }
}
