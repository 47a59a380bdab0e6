package pl.dorlelor.square.app.feature.proposals.hub.presentation.mapper

import pl.dorlelor.square.app.common.presentation.uitl.EnumNames
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferSection
import pl.dorlelor.square.app.feature.proposals.hub.presentation.bridges.DepositBridge
import pl.dorlelor.square.app.widget.DetailedHeaderModel
import pl.dorlelor.square.app.widget.RichText

/**
 * Proposals with no entry in depositBridgesMap get a null bridge. The lookup uses OfferProposal
 * equality, so equal proposals share one bridge.
 */
class OfferSectionMapper(
    private val item: OfferSection,
    private val depositBridgesMap: Map<OfferProposal, DepositBridge?> = emptyMap()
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
                when {
                    // proposalType may be null. A change from A to null yields null, and a change
                    // from null to B yields B.
                    next.proposalType != prev.proposalType -> proposals[index].proposalType
                    else -> null
                }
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

/**
 * The section header in the argument names this mapper uses: the type identifies it, the icon
 * name goes where OfferExpandableSection draws the icon from (helpText), the count text where it
 * draws the trailing text (footer), and the proposals' cards are its details.
 */
@Suppress("FunctionName")
private fun DetailedHeaderModel(
    type: OfferSection.Type,
    title: RichText,
    required: Boolean,
    visible: Boolean,
    icon: String?,
    cardCount: RichText?,
    content: List<Any>,
) = DetailedHeaderModel(type, title, required, visible, icon, cardCount, content)

/** The section's description as text, keyed by the section type's key. */
private fun TextNodeFactory.createTextWithKey(text: String, key: String): RichText =
    createPlainText(text).apply { this.key = key }

