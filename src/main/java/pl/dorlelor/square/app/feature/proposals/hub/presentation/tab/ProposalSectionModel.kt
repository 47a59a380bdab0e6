package pl.dorlelor.square.app.feature.proposals.hub.presentation.tab

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createIndexedState
import pl.dorlelor.square.app.common.presentation.uitl.ShowMoreList
import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText

/**
 * inProgress and submitted are plain classes, so equality of this model compares them by
 * reference, not by content.
 */
data class ProposalSectionModel(
    val currentIndex: ReadOnlyStateHolder<Int> = createIndexedState(0),
    val inProgress: ProposalTabContent,
    val submitted: ProposalFormSection
) {
    // Printed under the section's short name
    override fun toString(): String =
        "Proposal(currentIndex=" + currentIndex + ", inProgress=" + inProgress + ", submitted=" + submitted + ")"

    /** The tabs under the names the list tab mapper gives them. */
    constructor(inProgressTab: ProposalTabContent, submittedTab: ProposalFormSection) :
        this(inProgress = inProgressTab, submitted = submittedTab)

    class ProposalFormSection(
        val tabName: RichText,
        val filterButton: StateHolder<*>,
        val headerText: RichText?,
        val list: EmptyStateSection,
        val formFields: StateHolder<*>
    ) {
        /**
         * The submitted tab in the list tab mapper's names: its title, the filter button's state,
         * the badge text shown while submitted proposals exist, the paged list and the filter fields.
         */
        constructor(
            title: RichText,
            statelessForm: StateHolder<*>,
            newBadgeText: RichText?,
            showMoreList: ShowMoreList,
            proposals: StateHolder<*>,
        ) : this(title, statelessForm, newBadgeText, showMoreList as EmptyStateSection, proposals)

        class ProposalFilterFields(
            val namePicker: PickerWidget,
            val categoryPicker: PickerWidget,
            val dateRange: StateHolder<*>,
            val periodPicker: PickerWidget,
            val statusPicker: PickerWidget,
            val clearFilterButton: StateHolder<*>
        )
    }

    /**
     * itemList is untyped, so consumers must check each element's type themselves.
     */
    class ProposalTabContent(
        val tabName: RichText,
        val emptySectionText: RichText,
        val itemList: List<Any>,
    ) {
        /** The in-progress tab in the list tab mapper's names (the list before the message, so the JVM signatures differ). */
        constructor(title: RichText, proposalList: List<Any>, emptyMessage: RichText) :
            this(title, emptyMessage, proposalList)
    }
}
