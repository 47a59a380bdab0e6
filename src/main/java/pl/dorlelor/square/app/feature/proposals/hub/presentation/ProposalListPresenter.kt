/*
 * Turns a ProposalList into a ShowMoreList of cards for the submitted-proposals tab, keeping only
 * proposals that pass every filter in ProposalListFilters. buildUiState drives the work: it reads
 * today's date once from DateTimeProvider, runs the five pass checks over the list, then maps each
 * remaining proposal to a card with a localized status tag and a submission-date line. Header and
 * footer are chosen from the unfiltered list and the required action, so they do not change as
 * filters narrow the cards. The private helpers after the class map the translation tree and the
 * card constructor onto the names the presenter uses.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation

import kotlinx.datetime.LocalDate
import kotlinx.datetime.daysUntil
import kotlinx.datetime.yearsUntil
import pl.dorlelor.square.app.common.domain.Period
import pl.dorlelor.square.app.common.mapper.time.DateFormats.formatDayMonthYear
import pl.dorlelor.square.app.common.presentation.uitl.ShowMoreList
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.common.util.plusMonths
import pl.dorlelor.square.app.common.util.startOfMonth
import pl.dorlelor.square.app.common.util.startOfPreviousMonth
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerModel
import pl.dorlelor.square.app.feature.proposals.hub.ProposalDetails
import pl.dorlelor.square.app.feature.proposals.hub.ProposalList
import pl.dorlelor.square.app.feature.proposals.hub.ProposalStatus
import pl.dorlelor.square.app.feature.proposals.hub.domain.RequiredAction
import pl.dorlelor.square.app.widget.CardItem2
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.Tag
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds no mutable state; each buildUiState call derives its result from the constructor
 * arguments, the list passed in and the current date. A null requiredAction lets the footer fall
 * through to the list-based messages.
 */
class ProposalListPresenter(
    private val filters: ProposalListFilters,
    private val timeProvider: DateTimeProvider,
    private val requiredAction: RequiredAction?,
) {

    suspend fun buildUiState(unfilteredList: ProposalList): ShowMoreList {

        // Read once so that every period check in one call compares against the same day.
        val currentDay: LocalDate = timeProvider.currentTime
        // The explicit range is used only for Period.CUSTOM; with any other period a stored
        // dateRange is ignored, and passesDateRangeFilter lets every item through.
        val dateRange = if (filters.period == Period.CUSTOM) {
            filters.dateRange
        } else null
        // Based on the unfiltered list: if the filters remove every proposal the header still
        // shows, and it is null only when there are no proposals at all.
        val header: RichText? = if (unfilteredList.list.isNotEmpty()) {
            Translations.Provider.current.proposalSection.submittedTab.listContext.header
        } else null
        val footer: RichText = buildActionMessage(unfilteredList)

        // Each check passes everything when its filter value is null, so with no filters set every
        // proposal becomes a card; indexes are assigned after filtering, so they run 0, 1, 2 over
        // the shown cards only.
        val proposalCards = unfilteredList.list
            .asSequence()
            .filter { passesProposalTypeFilter(it) }
            .filter { passesNameFilter(it) }
            .filter { passesStatusFilter(it) }
            .filter { passesPeriodFilter(it, currentDay) }
            .filter { passesDateRangeFilter(dateRange, it) }
            .toList()
            .mapIndexed { index, item -> buildItem(index, item) }

        return ShowMoreList.create(
            header = header,
            footer = footer,
            items = proposalCards,
            visibleItemCount = 10,
        )
    }

    private fun isWithinPeriod(
        item: ProposalDetails,
        currentDay: LocalDate,
    ): Boolean {
        // startOfMonth applied to the day one month after currentDay; both bounds here are
        // computed on every call, whichever period is selected.
        val nextMonth =
            startOfMonth(
                plusMonths(
                    currentDay,
                    1,
                ),
            )
        val previousMonth =
            startOfPreviousMonth(
                plusMonths(
                    currentDay,
                    1,
                ),
            )

        return when (filters.period) {
            // The value from daysUntil must lie in 0..90 with both ends included, and a submission date
            // after today never passes.
            Period.LAST_90_DAYS ->
                (90 downTo 0).contains(item.submissionDate.daysUntil(currentDay))
                        && currentDay >= item.submissionDate

            Period.LAST_MONTH -> item.submissionDate >= nextMonth
                    && item.submissionDate <= previousMonth

            // yearsUntil counts whole years, so it is 0 for anything less than a full year before
            // today, and a submission exactly one year ago gives 1 and fails. It is also 0 for
            // dates less than a year ahead, which is why the second check is needed to reject
            // future dates.
            Period.LAST_YEAR -> item.submissionDate.yearsUntil(currentDay) == 0
                    && currentDay >= item.submissionDate

            // Passes from startOfMonth(currentDay) up to today, both inclusive; later dates in the
            // same month fail.
            Period.CURRENT_MONTH -> {
                val currentMonth =
                    startOfMonth(
                        currentDay,
                    )

                item.submissionDate >= currentMonth
                        && item.submissionDate <= currentDay
            }

            // CUSTOM is handled by passesDateRangeFilter instead, and null never reaches here
            // because passesPeriodFilter returns true first; this branch keeps the when exhaustive
            // over the nullable period.
            Period.CUSTOM, null -> true
        }
    }

    /**
     * The range is null unless the period is CUSTOM (see buildUiState), and a null range lets
     * every item pass.
     */
    private fun passesDateRangeFilter(
        range: DatePickerModel.Selection.RangeSelection?,
        item: ProposalDetails,
    ) = range == null || isWithinRange(
        range,
        item,
    )

    private fun passesPeriodFilter(
        item: ProposalDetails,
        currentDay: LocalDate,
    ) = filters.period == null || isWithinPeriod(
        item,
        currentDay,
    )

    private fun passesStatusFilter(item: ProposalDetails) = filters.status == null || matchesStatus(item)

    /**
     * Compares filters.name with item.nameValue, while the card title is built from item.name.
     */
    private fun passesNameFilter(item: ProposalDetails) = filters.name == null || matchesType(item)

    /**
     * Delegates to matchesRecipient, which compares filters.proposalType with
     * item.proposalTypeValue.
     */
    private fun passesProposalTypeFilter(item: ProposalDetails) =
        filters.proposalType == null || matchesRecipient(item)

    /**
     * Both ends are inclusive: a proposal submitted on range.startDate or on range.endDate passes.
     */
    private fun isWithinRange(
        range: DatePickerModel.Selection.RangeSelection,
        item: ProposalDetails,
    ): Boolean = item.submissionDate >= range.startDate
            && item.submissionDate <= range.endDate

    private fun matchesStatus(item: ProposalDetails) = filters.status == item.status

    private fun matchesType(item: ProposalDetails) = filters.name == item.nameValue

    private fun matchesRecipient(item: ProposalDetails): Boolean {
        return filters.proposalType == item.proposalTypeValue
    }

    /**
     * The testTag follows the card's position in the filtered list, so a proposal's tag changes
     * when the filters change which cards come before it.
     */
    private fun buildItem(
        index: Int,
        item: ProposalDetails,
    ) = CardItem2(
        dataSource = item,
        title = item.name.createPlainText(),
        message = when (item.status) {
            // Only ERROR gets an error tag; every other status is shown as an enabled button tag.
            // Both translate using the enum constant's name as the key.
            ProposalStatus.ERROR -> Tag.ErrorTag(
                Translations.Provider.current.proposalSection.status
                    .translate(
                        item.status.name,
                    ),
            )
            else -> Tag.ButtonTag.Enabled(
                Translations.Provider.current.proposalSection.status
                    .translate(
                        item.status.name,
                    ),
            )
        },
        supportingText = Translations.Provider.current.proposalSection.submittedTab
            .withChild(
                formatDayMonthYear(
                    item.submissionDate,
                ),
            ),
        testTag = "submitted_proposal_$index",
    )

    /**
     * Checked in order: a required action wins over list content, so the child or
     * legal-representative message shows even when proposals exist. Otherwise the message depends
     * on whether the unfiltered list is empty, not on what the filters left.
     */
    private fun buildActionMessage(restrictedList: ProposalList): RichText =
        when {
            requiredAction == RequiredAction.SHOW_DISALLOWED_CHILD_CONTEXT ->
                Translations.Provider.current.proposalSection.submittedTab.childContext

            requiredAction == RequiredAction.SHOW_DISALLOWED_LEGAL_REPRESENTATIVE_CONTEXT ->
                Translations.Provider.current.proposalSection.submittedTab.legalRepresentativeContext

            restrictedList.list.isNotEmpty() ->
                Translations.Provider.current.proposalSection.submittedTab.listContext.description

            else -> Translations.Provider.current.proposalSection.submittedTab.noneContext
        }
}

// The submitted list's texts, dates and card under the names this presenter reads them by.

/** The proposals hub texts (proposals.home), as the in-progress tab mapper reads them. */
private val Translations.Provider.current get() = Translations.ProposalsTranslations.home

/**
 * Shortens the submitted-tab translations type that the extensions below are declared on.
 */
private typealias SubmittedTabTexts =
    pl.dorlelor.square.lib.translations.proposals.ProposalsTranslations.ProposalSectionTranslations.SubmittedTabTranslations

/** The empty-list messages: for a child's profile, for a legal representative, and for no proposals at all. */
private val SubmittedTabTexts.childContext get() = emptyChild
private val SubmittedTabTexts.legalRepresentativeContext get() = emptyLegalRepresentative
private val SubmittedTabTexts.noneContext get() = emptyList

/** The card's supporting text: the submission date line ("Data złożenia wniosku: {{date}}"). */
private fun SubmittedTabTexts.withChild(date: String) = getSubmissionDate(date)

private val DateTimeProvider.currentTime: LocalDate get() = date

/**
 * Top-level wrappers so isWithinPeriod can call the date extensions in function form.
 */
private fun startOfMonth(date: LocalDate) = date.startOfMonth()
private fun startOfPreviousMonth(date: LocalDate) = date.startOfPreviousMonth()
private fun plusMonths(date: LocalDate, months: Int) = date.plusMonths(months)

/**
 * A submitted proposal's card in the argument names buildItem passes: the name as the card's name, the status tag, and
 * the submission date as its description. The card carries no action; the proposal (a ProposalHubItem, not a
 * Placeholder) cannot be its id, so dataSource goes nowhere.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
private fun CardItem2(dataSource: ProposalDetails, title: RichText, message: Tag, supportingText: RichText, testTag: String) =
    CardItem2(name = title, status = message, description = supportingText, testTag = testTag)

/**
 * The list's header and footer while proposals exist (submitted_tab list_context header/description). No bundle holds
 * them, so they are looked up under their own keys.
 */
private val SubmittedTabTexts.listContext get() = SubmittedListContext(this)

/**
 * A translation node named list_context under the submitted-tab node passed as parent; header and
 * description are looked up as keys under it.
 */
private class SubmittedListContext(
    override val parent: pl.dorlelor.square.lib.translations.TranslationNode,
) : pl.dorlelor.square.lib.translations.NamedTranslationNode {
    override val name = "list_context"

    // Parsed again on every read; the getter keeps no cached value.
    val header: RichText
        get() = pl.dorlelor.square.lib.translations.parser.parseOrFallback(
            pl.dorlelor.square.lib.translations.parser.RichTranslationParser,
            pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest(this, "header"),
        )

    val description: RichText
        get() = pl.dorlelor.square.lib.translations.parser.parseOrFallback(
            pl.dorlelor.square.lib.translations.parser.RichTranslationParser,
            pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest(this, "description"),
        )
}
