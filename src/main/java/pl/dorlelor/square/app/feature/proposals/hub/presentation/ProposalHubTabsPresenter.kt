/*
 * Builds the proposals hub's tab model and its range date picker around one shared filters bridge.
 * The presenter creates a ProposalHubPresenter3 from the lifecycle, the submitted list and the
 * current filters. It then hands that same bridge to the tab mapper together with both proposal
 * lists, so the tabs and the picker work on one filter state. Each datePicker call builds a fresh
 * view seeded from the bridge's current range, and the view's selection callback writes the picked
 * range back into that bridge. The private functions at the end only rename arguments or members
 * for these calls.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.ShowMoreList
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel.DatePickerMode
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel.Selection
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel.Selection.RangeSelection
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerViewModel
import pl.dorlelor.square.app.feature.proposals.hub.ProposalList
import pl.dorlelor.square.app.feature.proposals.hub.domain.RequiredAction
import pl.dorlelor.square.app.feature.proposals.hub.presentation.mapper.ProposalListTabMapper
import pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalSectionModel
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.util.toLocalDate

/**
 * Only submittedProposals and dataTimeProvider are kept as properties; the other constructor
 * arguments are used while the properties below are initialized and are not kept afterwards.
 */
class ProposalHubTabsPresenter(
    private val dataTimeProvider: DateTimeProvider,
    inProgressProposals: ProposalList,
    val submittedProposals: ProposalList,
    lifecycle: Lifecycle,
    localPagingList: ShowMoreList,
    currentFilters: ProposalListFilters,
    action: RequiredAction?,
    isTabShowMoreEnabled: Boolean,
) {

    //region Init
    val bridge = ProposalHubPresenter3(
        lifecycle = lifecycle,
        submitted = submittedProposals,
        filters = currentFilters
    )

    /**
     * This must stay below bridge, because Kotlin runs property initializers in declaration order;
     * moving it above would pass the mapper a bridge that is not yet initialized (null at
     * runtime).
     */
    val tabs: ProposalSectionModel = ProposalListTabMapper(
        action = action,
        isTabShowMoreEnabled = isTabShowMoreEnabled,
        bridge = bridge,
        pendingProposals = inProgressProposals,
        submitted = submittedProposals
    ).toTab(localPagingList)
    //endregion

    //region Date Picker
    fun datePicker(): DatePickerView = DatePickerViewModel(
        model = DatePickerModel(
            title = Translations.ProposalsTranslations.dateRangePicker.title,
            highlightedDate = null,
            minDate = null,
            maxDate = dataTimeProvider.instant,
            mode = DatePickerMode.RANGE,
            selection = bridge.filterPicker.currentRange()?.let { range ->
                Selection.RangeSelection(
                    startDate = range.startDate,
                    endDate = range.endDate
                )
            }
        )
    ) { selection: Selection ->
        require(selection is RangeSelection) { "Unsupported type" }
        // The picker is opened in RANGE mode, so only a RangeSelection is expected here. Any other
        // selection throws IllegalArgumentException before the bridge is changed, and the check
        // also smart-casts selection so it can be passed to setRange.
        bridge.filterPicker.setRange(selection)
    }
    //endregion

    /** The filters bridge in the argument names this presenter builds it with. */
    @Suppress("FunctionName")
    private fun ProposalHubPresenter3(lifecycle: Lifecycle, submitted: ProposalList, filters: ProposalListFilters) =
        pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubPresenter3(lifecycle, submitted, filters)
}

// The tab mapper, the range picker's texts and model and the range bridge under the names this presenter uses.

/** The tab mapper in its argument names: isTabShowMoreEnabled tags the first in-progress rows for onboarding. */
@Suppress("FunctionName")
private fun ProposalListTabMapper(
    action: RequiredAction?,
    isTabShowMoreEnabled: Boolean,
    bridge: ProposalHubPresenter3,
    pendingProposals: ProposalList,
    submitted: ProposalList,
) = ProposalListTabMapper(pendingProposals, submitted, bridge, action, isTabShowMoreEnabled)

/** The range picker's title: the submitted tab's custom period picker text ("Przedział dat"). */
private val Translations.ProposalsTranslations.dateRangePicker get() = ProposalsRangePickerTexts

/**
 * title is a getter, so the translation is looked up again on every access rather than once when
 * the object is first used.
 */
private object ProposalsRangePickerTexts {
    val title get() = Translations.ProposalsTranslations.home.proposalSection.submittedTab.pickers.customPeriod
}

/** The picker with its bounds given as instants (their local dates); with no highlighted date it marks the last day. */
@Suppress("FunctionName")
private fun DatePickerModel(
    title: pl.dorlelor.square.app.widget.RichText,
    highlightedDate: kotlinx.datetime.LocalDate?,
    minDate: kotlinx.datetime.Instant?,
    maxDate: kotlinx.datetime.Instant,
    mode: DatePickerMode,
    selection: Selection?,
) = DatePickerModel(
    title = title,
    minDate = minDate?.toLocalDate(),
    maxDate = maxDate.toLocalDate(),
    mode = mode,
    highlightedDate = highlightedDate ?: maxDate.toLocalDate(),
    selection = selection,
)

/**
 * A null result leaves the picker with no preselected range, because datePicker's ?.let then
 * yields a null selection.
 */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.DateRangePickerBridge.currentRange() =
    getSelectedRange()
