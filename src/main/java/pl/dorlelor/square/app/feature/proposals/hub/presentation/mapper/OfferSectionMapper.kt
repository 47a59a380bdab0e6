package pl.dorlelor.square.app.feature.proposals.hub.presentation.mapper

import pl.dorlelor.square.app.common.presentation.uitl.EnumNames
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.feature.proposals.hub.presentation.bridges.DepositBridge
import pl.dorlelor.square.app.widget.DetailedHeaderModel

/**
 * Proposals with no entry in depositBridgesMap get a null bridge. The lookup uses OfferProposal
 * equality, so equal proposals share one bridge.
 */
class OfferSectionMapper(
    private val item: OfferSection,
    private val depositBridgesMap: Map<OfferProposal, DepositBridge> = emptyMap()
) {
    // In saving sections, the proposal type is shown only where a new type group starts.
    private fun sectionHeader(index: Int, proposals: List<OfferProposal>): String? {
        // Sections of any other type never tag their items.
        if (item.type != OfferSection.Type.SAVING) return null

        // Example: types [A, A, B] give tags A, null, B.
        return when {
            index == 0 -> proposals[index].proposalType
            index > 0 -> {
                val prev = proposals[index - 1]
                val next = proposals[index]
                val separatorLabel: String? = when {
                    // proposalType may be null. A change from A to null yields null, and a change
                    // from null to B yields B.
                    next.proposalType != prev.proposalType -> proposals[index].proposalType
                    else -> null
                }
                separatorLabel
            }
            else -> null
        }
    }

    /**
     * With withCount, three proposals show "(3)". highlightFirst only sets the title's test tag.
     */
    fun toSectionModel(
        withCount: Boolean = false,
        required: Boolean = false,
        visible: Boolean = true,
        highlightFirst: Boolean = false,
    ): DetailedHeaderModel {
        return DetailedHeaderModel(
            type = item.type,
            title = TextNodeFactory.createTextWithKey(
                item.description,
                EnumNames.enumToKey(item.type)
            ).copy(
                testTag = if (highlightFirst) "proposals_first_category" else null
            ),
            required = required,
            visible = visible,
            icon = item.icon,
            cardCount = if (withCount) TextNodeFactory.createPlainText("(${item.proposals.size})") else null,
            content = item.proposals.mapIndexed { i, proposal ->
                OfferProposalItemMapper(
                    item = proposal,
                    tag = sectionHeader(i, item.proposals),
                    bridge = depositBridgesMap[proposal]
                ).toViewModel(i)
            }
        )
    }
}
