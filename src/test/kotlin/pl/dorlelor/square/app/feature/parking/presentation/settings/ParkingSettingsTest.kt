/*
 * Covers two separate paths. VasSettingsMapper turns a ParkingSettings into section view state,
 * checked by section order and by the identity of each row's navigation object.
 * ParkingSettingsPresenter builds a keep-or-deactivate form, and confirming a deactivation fetches
 * the current settings and publishes a status event. A fake ParkingCurrentSource counts
 * fetchCurrent calls and an event bus records published events, so both side effects are visible.
 * The presenter's lifecycle is stacked inside its test, before the form is read.
 */
package pl.dorlelor.square.app.feature.parking.presentation.settings

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.eventbus.EventPublishUseCase
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.parking.ParkingSettings
import pl.dorlelor.square.app.feature.parking.ParkingStatus
import pl.dorlelor.square.app.feature.parking.repository.ParkingCurrentSource
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem

/** Parking settings: the settings rows built from the settings response, and the deactivation screen's choice (built as AppComponent builds it). */
class ParkingSettingsTest {
    /**
     * Each fetchCurrent call adds one entry; only the size is read, where the deactivation must
     * fetch exactly once.
     */
    private val fetchedCurrent = mutableListOf<Unit>()
    private val source = object : ParkingCurrentSource {
        override suspend fun fetchAll(): Any? = null
        // Returns default settings and records the call.
        override suspend fun fetchCurrent(): Any? = ParkingSettings().also { fetchedCurrent += Unit }
    }

    /** The rows as the settings tab maps the fetched settings (ParkingSettingsPresentation, not in the build yet). */
    private fun rows(settings: ParkingSettings) = VasSettingsMapper().toViewState(settings)

    /**
     * A row whose value is null gives a null action; a value of another type throws on the cast.
     */
    private val CheckableListItem.action get() = (value as TextAction?)?.action
    private val account = BaseProduct("10", "Konto", accountNumber = AccountNumber("PL", "61109000140000001001234567"),
        availableBalance = Money.ofStrings("1", "PLN"))

    @Test
    fun activeServiceListsItsAccountWithChangeAndTheDeactivateRow() {
        val model = rows(ParkingSettings(isServiceActive = true, account = account,
            permittedOperations = PermittedOperations(listOf(ActionType.CHANGE_ACCOUNT))))
        // An active service shows its account section first, then the status section, then
        // complaints.
        assertEquals(listOf(model.accountSection, model.changeServiceStatusSection, model.complaintsSection), model.items)
        // Navigation objects are compared by identity with assertSame, not by equality.
        assertSame(ParkingSettingsNavigation.Close, model.accountSection!!.account.action)
        // The active service has no infotip, while the inactive one at 107 has one.
        assertNull(model.changeServiceStatusSection.infotip)
        assertSame(ParkingSettingsNavigation.Retry, model.changeServiceStatusSection.status.action)
        assertSame(ParkingSettingsNavigation.Dismiss, model.complaintsSection.itemControl.id)
    }

    @Test
    fun inactiveServiceHidesTheAccountAndOffersActivation() {
        val model = rows(ParkingSettings(isServiceActive = false, account = account))
        // The account section is dropped for an inactive service even though an account is
        // supplied.
        assertNull(model.accountSection)
        assertTrue(model.changeServiceStatusSection.infotip != null)
        assertSame(ParkingSettingsNavigation.Open, model.changeServiceStatusSection.status.action)
    }

    private val published = mutableListOf<EventBusEvent>()
    /**
     * EventBus by stub() sends every other member to stub, and only publish is replaced so events
     * land in the list.
     */
    private val deactivation = ParkingSettingsPresenter(source, false,
        EventPublishUseCase(object : EventBus by stub() { override fun publish(event: EventBusEvent) { published += event } }))
    /**
     * The lifecycle is unstacked after the test even when an assertion failed.
     */
    @After fun leaveTheStack() = deactivation.lifecycle.setStacked(false)

    @Test
    fun deactivationScreenKeepsByDefaultAndDeactivatesWhenPicked() {
        deactivation.lifecycle.setStacked(true)
        // The session's suspending result must be a ParkingServiceStatusState, or the cast throws.
        val state = runBlocking { deactivation.getParkingSession().runSuspending() } as ParkingServiceStatusState
        // The first two value entries are the keep and deactivate toggles, in that order.
        val (keep, deactivate) = state.items.filterIsInstance<ListEntry.ValueEntry>().map { it.value as ToggleSwitchItem }
        // Keep starts checked and deactivate unchecked.
        assertEquals(listOf(true, false), listOf(keep.isChecked.current, deactivate.isChecked.current))
        // The bottom items are taken as confirm first, then cancel.
        val (confirm, cancel) = state.bottomItems.map { it.action }
        assertSame(ParkingSettingsState.Closed, deactivation.createPresenter(cancel))
        // Confirming while keep is still picked gives Closed, not an operation result.
        assertSame(ParkingSettingsState.Closed, deactivation.createPresenter(confirm))

        // a tap reaches the form once its collectors listen (on a background scope): tap until the pick lands,
        // reading the form only between taps (mid-switch neither option is picked)
        val picked = runBlocking { withTimeoutOrNull(3000) {
            // The result starts null, so the loop body runs at least once.
            var result: ParkingSettingsState? = null
            while (result !is ParkingSettingsState.OperationResult) {
                // The toggle fires only while deactivate is unchecked, so later passes never
                // switch it back off.
                if (!deactivate.isChecked.current) deactivate.toggle()
                delay(10)
                // Confirm is asked again on every pass until it returns an OperationResult.
                result = deactivation.createPresenter(confirm)
            }
            // On the 3000 ms timeout the block yields null, and the !! fails the test.
            result
        } }!!
        // Picking deactivate unchecks keep, so only one option stays checked.
        assertEquals(false, keep.isChecked.current)
        // Building the operation result publishes nothing; only running it does.
        assertTrue(published.isEmpty())
        runBlocking { picked.operationResult.runSuspending() }
        assertEquals(1, fetchedCurrent.size)
        // single() fails on zero or several events, so exactly one ParkingStatusChanged carrying
        // DEACTIVATED is required.
        assertEquals(ParkingStatus.DEACTIVATED, (published.single() as EventBusEvent.ParkingEvent.ParkingStatusChanged).status)
    }
}
