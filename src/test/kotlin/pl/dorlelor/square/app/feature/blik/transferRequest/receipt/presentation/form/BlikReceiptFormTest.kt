/*
 * Builds a BlikReceiptForm with the arguments ReceiptPresenter would pass and stub() for the rest.
 * It then feeds the form two picked recipients and follows one row's delete action back into it.
 * Everything the form collects runs on an Unconfined scope held in onStack, which serves as both
 * the stacked and the visible scope, so activating it starts the collectors right away on the test
 * thread. Recipient rows are read from the form's phone list flow and from loadRecipientsList, and
 * both must agree after the delete.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.EventBus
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
import pl.dorlelor.square.app.feature.blik.domain.transferRequest.BlikTransferRequestContext
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestAction
import pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.chain.ReceiptChainItem.RecipientItem
import pl.dorlelor.square.app.feature.contacts.PhoneContactList
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection.PhoneEntry
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.integration.PhoneNumberParserImpl
import pl.dorlelor.square.app.widget.lists.base.BackgroundedItem
import pl.dorlelor.square.app.widget.lists.option.LabelsInitialsListItem

/** BLIK receipt share: a recipient row's delete action (its delete button and trash swipe, TransferRequestAction.SelectItem) takes that recipient off the share. */
class BlikReceiptFormTest {
    // the screen on the stack and shown, its collectors started at once (unconfined)
    private val onStack = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    /**
     * Uses a real Lifecycle for all other members; only onStack and onVisible are swapped for the
     * shared holder.
     */
    private val lifecycle = object : Lifecycle by Lifecycle.create() {
        override val onStack get() = this@BlikReceiptFormTest.onStack
        override val onVisible get() = this@BlikReceiptFormTest.onStack
    }
    /**
     * The shared parser is installed before each test, ahead of the form's construction.
     */
    @Before fun joinAsTheContainerDoes() { NotificationProvider.INSTANCE = PhoneNumberParserImpl() }
    /**
     * Deactivates the holder after each test, leaving the form off the stack.
     */
    @After fun leave() = onStack.setActive(false)

    // the device has not granted the contacts permission
    private val permissions = object : AppPermissionObserver by stub() {
        // Both overloads report not granted, so the form sees no contacts access.
        override fun observeIsGranted(permission: AppPermission) = flowOf(false)
        override fun observeIsGranted(permission: AppPermission, ignoreAfterRecreate: Boolean) = flowOf(false)
    }
    /**
     * BLIK, P2P and P2PR are all active on an enabled account with PIN confirmation on.
     */
    private val details = BlikDetailsResponse(status = BlikStatus.ACTIVE, p2prStatus = BlikDetailsResponse.ServiceStatus.ACTIVE,
        account = BaseProduct("b1", "Konto BLIK", accountNumber = AccountNumber("PL", "61109010140000071219812874"), availableBalance = Money.ofStrings("900.00", "PLN")),
        accountStatus = BlikDetailsResponse.AccountStatus.ENABLED, phone = "500600700", countDevices = 1,
        pinConfirmationStatus = BlikDetailsResponse.PinStatus.ENABLED, p2pStatus = BlikDetailsResponse.ServiceStatus.ACTIVE,
        permittedOperations = PermittedOperations.empty)
    /**
     * The same limit object is given to the form directly and inside the skeleton's context.
     */
    private val limit = BlikLimitsResponse.BlikTransferRequestLimit(Money.ofStrings("1.00", "PLN"), Money.ofStrings("500.00", "PLN"), 5)
    private val contacts = PhoneContactList(emptyList(), truncated = false)
    /**
     * Returns a context made of the same details, contacts and limit, so what the form loads
     * matches what it was built with.
     */
    private val skeleton = object : NoArgUseCase<BlikTransferRequestContext> { override suspend fun execute() = BlikTransferRequestContext(details, contacts, limit) }
    /**
     * A profile with one default individual context and no required actions.
     */
    private val user = UserProfile(UserSegment.DETAIL, "Anna", emptyList(), notificationEmail = "anna@example.pl", isVerified = true, isAdult = true,
        blikStatus = null, _contexts = listOf(Context(type = ContextType.INDIVIDUAL, hash = "h", name = "Anna", surname = "Nowak", isDefault = true)),
        requiredActions = emptyList())

    @Test
    fun aRowsDeleteActionTakesThatRecipientOff() {
        // as ReceiptPresenter builds it from the skeleton
        val form = BlikReceiptForm(stub(), lifecycle, contacts, permissions, skeleton, stub(), limit, details, user, EventBus())
        // The holder is activated after the form is built, so its collectors start here.
        onStack.setActive(true)
        // The numbers carry the +48 prefix in plain form.
        val anna = PhoneRecipient(name = "Anna Nowak", phoneNumberPlain = "+48600700800")
        val jan = PhoneRecipient(name = "Jan Kowalski", phoneNumberPlain = "+48700800900")
        // the multi picker's picks
        form.onRecipientsSelected(listOf(PhoneEntry.Normal(anna), PhoneEntry.Normal(jan)))

        // the rows' delete actions, once the rows are shown
        fun deletes(count: Int) = runBlocking { withTimeoutOrNull(3000) {
            // Waits up to 3000 ms for a list with exactly count swipeable rows; a timeout gives
            // null and the !! below fails the test. Each row's button action is cast to
            // SelectItem, so a row with another action fails the cast.
            form.form.recipientSection.phoneList.flow.first { rows -> rows.count { it is BackgroundedItem } == count }
        } }!!.filterIsInstance<BackgroundedItem>().map { (it.foregroundItem as LabelsInitialsListItem).button?.action as TransferRequestAction.SelectItem }
        // single also asserts that exactly one row belongs to the first recipient.
        val annasDelete = deletes(2).single { it.item.getPhone() == anna }
        // what the receipt presenter does with the action
        form.submitRecipientPhone(annasDelete.item)

        // Only the second recipient's row remains in the flow.
        assertEquals(listOf(jan), deletes(1).map { it.item.getPhone() })
        // The second recipient also remains alone in the list the form loads, compared by
        // recipient.
        assertEquals(listOf(jan), (runBlocking { form.loadRecipientsList() } as List<*>).map { (it as RecipientItem).recipient })
    }
}
