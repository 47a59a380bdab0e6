/*
 * Builds the hub's tabs from a fixed clock, two in-progress proposals and one submitted proposal.
 * It then attaches the submitted binder, the modal controller and the filter controller to one
 * lifecycle, and only after that activates the scope. The lifecycle's scope runs on Unconfined, so
 * every collector reacts in the same call that sets a value. Tests read the in-progress cards,
 * push a custom period through the period picker and the range picker and read the resulting
 * filters back from the bridge. They also check the picker's date bounds and the empty list shown
 * for a child context.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Period
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel.Selection.RangeSelection
import pl.dorlelor.square.app.feature.proposals.hub.ProposalDetails
import pl.dorlelor.square.app.feature.proposals.hub.ProposalList
import pl.dorlelor.square.app.feature.proposals.hub.ProposalStatus
import pl.dorlelor.square.app.feature.proposals.hub.domain.RequiredAction
import pl.dorlelor.square.app.widget.CardItem2
import pl.dorlelor.square.app.widget.Tag

/** Proposals hub tabs: the proposals in progress as cards (none in a child context), and a custom period picked in the range picker joining the submitted tab's filters, picked from any day up to today. */
class ProposalHubTabsPresenterTest {
    // the hub on the stack, its collectors started at once (unconfined)
    private val onStack = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    /**
     * Delegates everything to a fresh lifecycle except onStack, which is the test's ScopeHolder,
     * so setActive on it starts and stops the presenters' collectors.
     */
    private val lifecycle = object : Lifecycle by Lifecycle.create() { override val onStack get() = this@ProposalHubTabsPresenterTest.onStack }
    /**
     * Deactivates the scope after each test, stopping the collectors that hubTabs started.
     */
    @After fun leaveTheStack() = onStack.setActive(false)

    /**
     * Today is fixed at 15 March 2027, which becomes the range picker's maxDate in the bounds
     * test.
     */
    private val today = object : pl.dorlelor.square.lib.DateTimeProvider {
        override fun getInstant() = Instant.parse("2027-03-15T10:00:00Z")
        override fun getDate() = LocalDate(2027, 3, 15)
    }
    /**
     * Only the name, status, days and button change between proposals; both dates are the same for
     * every proposal.
     */
    private fun proposal(path: String, name: String, status: ProposalStatus, days: Int? = null, button: String? = null) =
        ProposalDetails(path, name, button, null, status, LocalDate(2027, 3, 1), LocalDate(2027, 2, 20), days)
    /**
     * p1 is ERROR with no button and p2 is PROCESSING with the "Dokończ" button, so only the
     * second card is expected to carry an action route.
     */
    private val inProgress = ProposalList(listOf(proposal("p1", "Kredyt gotówkowy", ProposalStatus.ERROR, days = 2),
        proposal("p2", "Konto osobiste", ProposalStatus.PROCESSING, days = 10, button = "Dokończ")))
    private val submitted = ProposalList(listOf(proposal("s1", "Lokata", ProposalStatus.SUBMITTED)))

    /** The tabs as the hub builds them (ProposalHubPresenter), with what the hub's tab starts on the stack. */
    private fun hubTabs(action: RequiredAction? = null): ProposalHubTabsPresenter {
        // The same filters instance goes to both the list presenter and the tabs presenter.
        val filters = ProposalListFilters()
        val list = runBlocking { ProposalListPresenter(filters, today, action).buildUiState(submitted) }
        val tabs = ProposalHubTabsPresenter(today, inProgress, submitted, lifecycle, list, filters, action, false)
        // All three are attached before setActive(true) below, so they are in place when the scope
        // becomes active.
        SubmittedProposalBinder(tabs.bridge, lifecycle)
        SubmittedProposalModalController(tabs.tabs, tabs.bridge, lifecycle)
        SubmittedProposalFilterController(tabs.tabs.submitted, tabs.bridge, lifecycle)
        onStack.setActive(true)
        return tabs
    }

    @Test
    fun inProgressProposalsAreCardsAndACustomRangeJoinsTheFilters() {
        val tabs = hubTabs()
        // The cast throws if any in-progress item is not a CardItem2.
        val cards = tabs.tabs.inProgress.itemList.map { it as CardItem2 }
        assertEquals(listOf("Kredyt gotówkowy", "Konto osobiste"), cards.map { it.caption.text })
        assertEquals(listOf(true, false), cards.map { it.status is Tag.ErrorTag })
        assertEquals(HubRoute.ExternalProposalRoute(inProgress.list[1]), cards[1].actionButton!!.action)

        // CUSTOM is selected in the period picker first; the range then comes through the date
        // picker's task.
        tabs.bridge.periodPicker.updatePick(Period.CUSTOM, true)
        val range = RangeSelection(LocalDate(2027, 2, 1), LocalDate(2027, 2, 28))
        runBlocking { tabs.datePicker().showDateRange(range).runSuspending() }
        // withTimeoutOrNull gives null if no filter state comes within 3 s, and the assertEquals
        // below then fails.
        val filters = runBlocking { withTimeoutOrNull(3000) { tabs.bridge.filterState().first() } }
        assertEquals(ProposalListFilters(period = Period.CUSTOM, dateRange = range), filters)
    }

    @Test
    fun theRangePickerOffersPastDaysUpToToday() {
        val picker = hubTabs().datePicker().datePickerState
        // No lower bound is set, so any past day can start the range.
        assertNull(picker.minDate)
        assertEquals(LocalDate(2027, 3, 15), picker.maxDate)
    }

    @Test
    fun aChildContextListsNothingInProgress() {
        // With SHOW_DISALLOWED_CHILD_CONTEXT the tab keeps no in-progress items even though
        // inProgress holds two.
        val tabs = hubTabs(RequiredAction.SHOW_DISALLOWED_CHILD_CONTEXT).tabs
        assertEquals(emptyList<Any>(), tabs.inProgress.itemList)
        assertEquals("Brak wniosków.", tabs.inProgress.emptySectionText.text)
    }
}
