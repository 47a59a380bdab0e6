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
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StringValue
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.ScopeHolder
import pl.dorlelor.square.app.feature.proposals.hub.ProposalDetails
import pl.dorlelor.square.app.feature.proposals.hub.ProposalList
import pl.dorlelor.square.app.feature.proposals.hub.ProposalStatus
import pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalSectionModel.ProposalFormSection
import pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalSectionModel.ProposalFormSection.ProposalFilterFields
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.lists.option.OptionListItem
import pl.dorlelor.square.lib.translations.Translations

/** Proposals hub, submitted tab filters: shown on demand, a picker a proposal name, type or status shown, each pick joining the filters, the clear button resetting them all. */
class ProposalHubPresenter3Test {
    // the hub on the stack, its collectors started at once (unconfined)
    private val onStack = ScopeHolder(CoroutineScope(Dispatchers.Unconfined))
    private val lifecycle = object : Lifecycle by Lifecycle.create() { override val onStack get() = this@ProposalHubPresenter3Test.onStack }
    @After fun leaveTheStack() = onStack.setActive(false)

    private val today = object : pl.dorlelor.square.lib.DateTimeProvider {
        override fun getInstant() = Instant.parse("2027-03-15T10:00:00Z")
        override fun getDate() = LocalDate(2027, 3, 15)
    }
    private fun proposal(path: String, name: String, status: ProposalStatus, type: String? = null) =
        ProposalDetails(path, name, proposalType = type, status = status, submissionDate = LocalDate(2027, 3, 1))
    private val submitted = ProposalList(listOf(proposal("s1", "Lokata", ProposalStatus.SUBMITTED, "Oszczędności"),
        proposal("s2", "Karta", ProposalStatus.REJECTED, "Karty"), proposal("s3", "Konto", ProposalStatus.SUBMITTED)))

    // the filters' bridge and the submitted tab's section as the hub's tabs build them (ProposalHubTabsPresenter, ProposalListTabMapper)
    private val bridge = ProposalHubPresenter3(lifecycle, submitted, ProposalListFilters())
    private val section = ProposalFormSection(Translations.ProposalsTranslations.home.proposalSection.submittedTab.title,
        FlowFactory.createReadOnlyValue(bridge.showFilterButton?.model), null,
        runBlocking { ProposalListPresenter(ProposalListFilters(), today, null).buildUiState(submitted) }, FlowFactory.createReadOnlyValue(null))
    private fun filters() = runBlocking { withTimeoutOrNull(3000) { bridge.filterState().first() } }
    private fun PickerWidget.rows() = (items.current as List<*>).map { (it as OptionListItem).placeholder }

    @Test
    fun theFiltersShowOnDemandAndEachPickJoinsThemUntilCleared() {
        SubmittedProposalBinder(bridge, lifecycle)
        SubmittedProposalFilterController(section, bridge, lifecycle)
        onStack.setActive(true)
        // the filters are hidden until asked for
        assertNull(section.formFields.current)
        (section.filterButton.current as TextButtonAction).onClick()
        val fields = section.formFields.current as ProposalFilterFields
        // one name a proposal, one category a proposal type (a proposal without one gives none), one status a status shown
        assertEquals(listOf("Lokata", "Karta", "Konto"), fields.namePicker.rows().map { (it as StringValue).value })
        assertEquals(listOf(StringValue("Oszczędności"), StringValue("Karty")), fields.categoryPicker.rows())
        assertEquals(listOf(ProposalStatus.SUBMITTED, ProposalStatus.REJECTED), fields.statusPicker.rows())

        fields.statusPicker.picked(ProposalStatus.REJECTED)
        fields.categoryPicker.picked(StringValue("Karty"))
        assertEquals(ProposalListFilters(status = ProposalStatus.REJECTED, proposalType = StringValue("Karty")), filters())
        // with a filter set the clear button shows; it clears every filter
        val clear = runBlocking { withTimeoutOrNull(3000) { fields.clearFilterButton.flow.first { it != null } } } as TextButtonAction
        clear.onClick()
        assertEquals(ProposalListFilters(), filters())

        (section.filterButton.current as TextButtonAction).onClick()
        assertNull(section.formFields.current)
    }
}
