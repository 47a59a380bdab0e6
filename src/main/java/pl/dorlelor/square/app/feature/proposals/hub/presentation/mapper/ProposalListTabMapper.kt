/*
 * Builds the ProposalSectionModel for the proposals tab, pairing an in-progress tab with a
 * submitted-proposals section. toTab chooses the layout from requiredAction. Either
 * disallowed-context value gives a tab with no cards and a context-specific empty message, while
 * null or DEFAULT gives the normal tab with cards from toProposalItem. In both layouts the
 * submitted section shows its badge only when submitted proposals exist, and the paging list
 * passed to toTab is handed through unchanged. highlightFirst only decides which test tags are
 * set.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation.mapper

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.presentation.uitl.ShowMoreList
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.proposals.hub.ProposalDetails
import pl.dorlelor.square.app.feature.proposals.hub.ProposalList
import pl.dorlelor.square.app.feature.proposals.hub.ProposalStatus
import pl.dorlelor.square.app.feature.proposals.hub.domain.RequiredAction
import pl.dorlelor.square.app.feature.proposals.hub.presentation.HubRoute
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubPresenter3
import pl.dorlelor.square.app.feature.proposals.hub.presentation.tab.ProposalSectionModel
import pl.dorlelor.square.app.widget.CardItem2
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.Tag
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

/**
 * The presenter is read only for its showFilterButton model in the normal layout, and
 * submittedProposals only for whether its list is empty.
 */
class ProposalListTabMapper(
    private val inProgressProposals: ProposalList,
    private val submittedProposals: ProposalList,
    private val bridge: ProposalHubPresenter3,
    private val requiredAction: RequiredAction?,
    private val highlightFirst: Boolean,
) {
    /**
     * Days-left values at or below this count are struck through: 3 days is struck, while 4 is
     * shown plainly.
     */
    private val shortDeadlineThresholdDays = 3

    /**
     * i is the card's position in the in-progress list. Index 0 gives the key
     * in_progress_proposal_0 and, when highlightFirst is set, the first-card test tag. Other cards
     * get a null test tag, which the CardItem2 adapter turns into an empty string.
     */
    private fun toProposalItem(i: Int, proposalDetails: ProposalDetails): CardItem2 {
        return CardItem2(
            name = TextNodeFactory.createPlainText(proposalDetails.name),
            status = when (proposalDetails.status) {
                // Only ERROR becomes an error tag, and every other status becomes an enabled
                // button tag. Both are labelled by looking up the status constant's name.
                ProposalStatus.ERROR -> Tag.ErrorTag(
                    Translations.Default.proposals.proposalSection.status.translate(proposalDetails.status.name)
                )

                else -> Tag.ButtonTag.Enabled(
                    Translations.Default.proposals.proposalSection.status.translate(proposalDetails.status.name)
                )
            },
            caption = proposalDetails.creationDate?.let {
                // A missing creation date leaves the card without a caption; otherwise the date is
                // formatted as day, month and year.
                Translations.Default.proposals.proposalSection.inProgressTab.creationDate(DateFormats.formatDayMonthYear(it))
            },
            details = proposalDetails.daysUntilExpiry?.let {
                // A null daysUntilExpiry leaves the second description empty. Otherwise the value
                // is converted to an Int and used for both the label and the threshold check.
                val daysValue = it.toInt()
                val daysLeft = Translations.Default.proposals.proposalSection.inProgressTab.daysLeft(daysValue.toString())
                if (daysValue <= shortDeadlineThresholdDays) daysLeft.strikethrough() else daysLeft
            },
            action = proposalDetails.description?.let {
                // Tapping the description opens the external proposal route for this proposal, and
                // a card without a description has no action.
                TextAction(
                    text = TextNodeFactory.createPlainText(it),
                    action = HubRoute.ExternalProposalRoute(proposalDetails)
                )
            },
            tag = "in_progress_proposal_$i",
            testTag = if (highlightFirst && i == 0) "proposals_proposal_first_in_progress" else null
        )
    }

    /**
     * This normal layout is used when requiredAction is null or DEFAULT. Every in-progress
     * proposal becomes a card, and the presenter's filter button model, if any, becomes the
     * submitted section's read-only form.
     */
    private fun toInProgressTab(localPagingList: ShowMoreList): ProposalSectionModel {
        return ProposalSectionModel(
            inProgressTab = ProposalSectionModel.ProposalTabContent(
                title = Translations.Default.proposals.proposalSection.inProgressTab.title.copy(
                    testTag = if (highlightFirst) "proposals_in_progress_tab" else null
                ),
                emptyMessage = Translations.Default.proposals.proposalSection.inProgressTab.emptyState.copy(
                    testTag = if (highlightFirst) "proposals_empty_state" else null
                ),
                proposalList = inProgressProposals.list.mapIndexed { index, proposal ->
                    toProposalItem(index, proposal)
                }
            ),
            submittedTab = ProposalSectionModel.ProposalFormSection(
                title = Translations.Default.proposals.proposalSection.submittedTab.title,
                statelessForm = FlowFactory.createReadOnlyValue(bridge.showFilterButton?.model),
                newBadgeText = Translations.Default.proposals.proposalSection.submittedTab.title.takeIf { submittedProposals.list.isNotEmpty() },
                showMoreList = localPagingList,
                proposals = FlowFactory.createReadOnlyValue(null)
            )
        )
    }

    /**
     * In this disallowed-context layout, inProgressProposals is ignored and the card list stays
     * empty, so the empty message explains the situation. The submitted section gets a null form
     * instead of the filter button.
     */
    private fun toRequiredActionTab(localPagingList: ShowMoreList, requiredAction: RequiredAction): ProposalSectionModel {
        return ProposalSectionModel(
            inProgressTab = ProposalSectionModel.ProposalTabContent(
                title = Translations.Default.proposals.proposalSection.inProgressTab.title.copy(
                    testTag = if (highlightFirst) "proposals_in_progress_tab" else null
                ),
                proposalList = emptyList(),
                emptyMessage = when (requiredAction) {
                    // The when covers every RequiredAction constant, so it can serve as an
                    // expression, and the chosen message then gets the empty-state test tag.
                    RequiredAction.SHOW_DISALLOWED_CHILD_CONTEXT -> Translations.Default.proposals.proposalSection.inProgressTab.childContext
                    RequiredAction.SHOW_DISALLOWED_LEGAL_REPRESENTATIVE_CONTEXT -> Translations.Default.proposals.proposalSection.inProgressTab.legalRepresentativeContext
                    RequiredAction.DEFAULT -> Translations.Default.proposals.proposalSection.inProgressTab.emptyState
                }.copy(
                    testTag = if (highlightFirst) "proposals_empty_state" else null
                )
            ),
            submittedTab = ProposalSectionModel.ProposalFormSection(
                title = Translations.Default.proposals.proposalSection.submittedTab.title,
                statelessForm = FlowFactory.createReadOnlyValue(null),
                newBadgeText = Translations.Default.proposals.proposalSection.submittedTab.title.takeIf { submittedProposals.list.isNotEmpty() },
                showMoreList = localPagingList,
                proposals = FlowFactory.createReadOnlyValue(null)
            )
        )
    }

    /**
     * DEFAULT and a null requiredAction both fall through to the else branch.
     */
    fun toTab(localPagingList: ShowMoreList): ProposalSectionModel {
        return when (requiredAction) {
            // Both disallowed contexts share one builder, which picks the message from the value
            // passed to it.
            RequiredAction.SHOW_DISALLOWED_CHILD_CONTEXT -> toRequiredActionTab(
                localPagingList,
                requiredAction
            )

            RequiredAction.SHOW_DISALLOWED_LEGAL_REPRESENTATIVE_CONTEXT -> toRequiredActionTab(
                localPagingList,
                requiredAction
            )

            else -> toInProgressTab(localPagingList)
        }
    }
}

/**
 * The proposal card in this mapper's argument names: the creation date is its description, the
 * days left its second description, and the card's tag its key.
 */
@Suppress("FunctionName")
private fun CardItem2(
    name: RichText,
    status: Tag,
    caption: RichText?,
    details: RichText?,
    action: TextAction?,
    tag: String,
    testTag: String?,
) = CardItem2(name = name, status = status, description = caption, description2 = details, action = action, testTag = testTag ?: "", key = tag)
