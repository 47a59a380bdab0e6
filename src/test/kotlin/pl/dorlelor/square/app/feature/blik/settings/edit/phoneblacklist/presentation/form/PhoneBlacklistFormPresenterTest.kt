package pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist.presentation.form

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
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.blik.domain.blacklist.BlacklistInput
import pl.dorlelor.square.app.feature.contacts.PhoneContact
import pl.dorlelor.square.app.feature.contacts.PhoneContactList
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.integration.PhoneNumberParserImpl

/** BLIK blocked numbers: the numbers blocked so far (not the contacts, which only name them) and a typed number added in front make the list the screen sends. */
class PhoneBlacklistFormPresenterTest {
    // the screen on the stack, its collectors started at once (unconfined), so a typed number lands as it is typed
    private val onStack = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    private val lifecycle = object : Lifecycle by Lifecycle.create() { override val onStack get() = this@PhoneBlacklistFormPresenterTest.onStack }
    @Before fun joinAsTheContainerDoes() { NotificationProvider.INSTANCE = PhoneNumberParserImpl() }
    @After fun leaveTheStack() = onStack.setActive(false)

    // the device has not granted the contacts permission: the contacts read with the screen's data stand
    private val permissions = object : AppPermissionObserver by stub() {
        override fun observeIsGranted(permission: AppPermission) = flowOf(false)
        override fun observeIsGranted(permission: AppPermission, ignoreAfterRecreate: Boolean) = flowOf(false)
    }
    private val input = BlacklistInput(
        recipients = DefinedRecipientsDetails(emptyList(), permittedOperations = PermittedOperations(emptyList())),
        contacts = PhoneContactList(listOf(PhoneContact("Anna", null, listOf("500600700")), PhoneContact("Jan", null, listOf("700800900"))), truncated = false),
        blockedPhones = listOf("500600700"),
        reference = "+48111222333",
    )

    @Test
    fun aTypedNumberGoesInFrontOfTheBlockedNumbersSent() {
        // as PhoneBlacklistPresenter builds it from the screen's data
        val presenter = PhoneBlacklistFormPresenter(input, lifecycle, permissions, object : NoArgUseCase<BlacklistInput> { override suspend fun execute() = input })
        onStack.setActive(true)
        val anna = PhoneRecipient(name = "Anna", phoneNumberPlain = "500600700")
        assertEquals(listOf(anna), runBlocking { presenter.loadNumbers() })

        val field = presenter.settings.numbersSection.search.input
        field.setText("600 700 800")
        // the number is taken and the field emptied back to its +48 prefix; leaving the field (blur() runs the
        // writer's finish, which empties a bare prefix) leaves nothing to check when the list is sent
        field.blur()

        val sent = runBlocking { withTimeout(3000) { presenter.submit() } }.map { it.phone }
        assertEquals(listOf(PhoneRecipient(phoneNumberPlain = "+48600700800"), anna), sent)
    }
}
