/*
 * Builds a RecipientListPresenter around a real PhoneListForm, with a status repository that
 * records each number it is asked about and allows BLIK_P2P for all of them. The presenter's
 * validation state is read as a list of TransferRequestSource. The test first waits for the one
 * starting number, named from the contacts. It then types a second number and waits for a two-item
 * list with the typed number first. The recorded lookups show that only the typed number went to
 * the repository, not the starting one.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.request

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.app.feature.blik.common.phonelist.buildPhoneContact
import pl.dorlelor.square.app.feature.blik.transferRequest.common.PhoneListForm
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestSource
import pl.dorlelor.square.app.feature.contacts.PhoneContact
import pl.dorlelor.square.app.feature.contacts.PhoneContactList
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatus
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatusResponse
import pl.dorlelor.square.app.feature.recipients.repository.RecipientStatusRepository
import pl.dorlelor.square.app.integration.PhoneNumberParserImpl

/** BLIK transfer request recipients: the numbers the request starts with are offered, named from the contacts; a typed number the bank accepts for requests joins them in front. */
class RecipientListPresenterTest {
    // the screen shown and on the stack, its collectors started at once (unconfined), so a typed number lands as it is typed
    private val onStack = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    /**
     * Both holders are activated together in the test and deactivated in leave().
     */
    private val onVisible = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    /**
     * Only onStack and onVisible are replaced; every other member comes from Lifecycle.create().
     */
    private val lifecycle = object : Lifecycle by Lifecycle.create() {
        override val onStack get() = this@RecipientListPresenterTest.onStack
        override val onVisible get() = this@RecipientListPresenterTest.onVisible
    }
    /**
     * The global parser is assigned before each test, so typed and starting numbers parse the same
     * way every time.
     */
    @Before fun joinAsTheContainerDoes() { NotificationProvider.INSTANCE = PhoneNumberParserImpl() }
    @After fun leave() { onStack.setActive(false); onVisible.setActive(false) }

    // the bank's status lookup: every number asked may receive transfer requests
    private val asked = mutableListOf<Any?>()
    /**
     * Each entry of msisdn is cast to PhoneNumber, so anything else passed in would throw. Every
     * number gets BLIK_P2P permitted and all three flags false.
     */
    private val statuses = object : RecipientStatusRepository {
        override suspend fun fetchStatus(msisdn: List<*>, status: PhoneNumberStatus): Any {
            asked.addAll(msisdn)
            return PhoneNumberStatusResponse(msisdn.map {
                PhoneNumberStatusResponse.Status(it as PhoneNumber, PermittedOperations(listOf(ActionType.BLIK_P2P)), false, false, false)
            })
        }
    }
    /**
     * The contacts hold national numbers without a prefix, and both the starting number and the
     * typed number match one of them.
     */
    private val contacts = PhoneContactList(listOf(PhoneContact("Anna", null, listOf("500600700")), PhoneContact("Jan", null, listOf("600700800"))), truncated = false)

    @Test
    fun theStartingNumbersAreOfferedAndATypedOneJoinsThemInFront() {
        // as the transfer request screen joins them: its phone field, the user's own number, the contacts lookup
        val field = PhoneListForm(lifecycle, createPlainText("Odbiorcy"), createPlainText("Szukaj"), 5) { createPlainText("Telefon") }
        // The arguments are the visible scope, the user's own number, the status lookup, the
        // starting numbers, the search validator, the same 5 as the form, and a lookup that turns
        // a phone string into a contact from the list above.
        val recipients = RecipientListPresenter(
            lifecycle.onVisible, "+48111222333", statuses, listOf(PhoneNumber("+48", "500600700")),
            field.getValidator(), 5, { phone: String -> buildPhoneContact(phone, contacts) },
        )
        onStack.setActive(true); onVisible.setActive(true)
        // offered waits up to 3 s for the first emission of the given size. On timeout it returns
        // null, so the assertion fails on null instead of hanging. Otherwise it maps each item to
        // its PhoneRecipient.
        fun offered(size: Int) = runBlocking { withTimeoutOrNull(3000) { recipients.stateField.validationState.first { (it as List<*>).size == size } } }
            ?.let { list -> (list as List<*>).map { (it as TransferRequestSource).getPhone() } }
        // The starting PhoneNumber("+48", "500600700") is expected as +48500600700, named "Anna"
        // from the contact with the unprefixed number.
        val anna = PhoneRecipient(name = "Anna", phoneNumberPlain = "+48500600700")
        assertEquals(listOf(anna), offered(1))

        // The typed text contains spaces and no prefix, yet it is expected to come back as
        // +48600700800 named from the second contact.
        field.getValidator().setText("600 700 800")

        // The typed number goes in front of the starting one, not after it.
        assertEquals(listOf(PhoneRecipient(name = "Jan", phoneNumberPlain = "+48600700800"), anna), offered(2))
        // The status lookup receives the typed number once, as a prefix and national-number pair.
        // The starting number is never asked.
        assertEquals(listOf(PhoneNumber("+48", "600700800")), asked)
    }
}
