/*
 * Turns one OfferProposal into a DocumentItem card for the proposals hub. toViewModel is the only
 * public entry point: it copies the proposal's text fields into the card and calls private helpers
 * for the description's tap route and for the note action. The note prefers a see-more link and
 * falls back to a call-button action that opens a phone banking dialog, so a proposal with neither
 * field gets no note. The optional tag and the deposit bridge's uiState go straight into the card.
 */
package pl.dorlelor.square.app.feature.proposals.hub.presentation.mapper

import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.proposals.hub.presentation.HubRoute
import pl.dorlelor.square.app.feature.proposals.hub.presentation.bridges.DepositBridge
import pl.dorlelor.square.app.parser.HtmlParser
import pl.dorlelor.square.app.widget.DocumentItem
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations

/**
 * One instance maps one proposal. The helpers take the proposal as a parameter, and toViewModel
 * always passes the item field.
 */
class OfferProposalItemMapper(
    private val item: OfferProposal,
    private val tag: String? = null,
    private val bridge: DepositBridge?,
) {
    private fun createLeading(item: OfferProposal): Placeholder {
        // The order of checks settles overlaps: deposit data is tested before interest-rate data,
        // so a proposal carrying both goes to the deposit route. A proposal with neither goes to
        // the external proposal route.
        return when {
            item.depositData != null -> HubRoute.DepositProposalRoute(item)
            item.interestRateIncreaseData != null -> HubRoute.IncreaseInterestRateRoute(item)
            else -> HubRoute.ExternalProposalRoute(item)
        }
    }

    // Phone icon followed by the call button label, opening the phone banking dialog.
    private fun buildSubtitle(item: OfferProposal): TextAction? {
        // A null callButtonName yields null, so the card has no note when there is no see-more
        // link either.
        return item.callButtonName?.let {
            val segments = buildList<RichText.Segment> {
                add(RichText.Segment.Icon.fromCode("f879"))
                add(RichText.Segment.Text("    "))
                add(RichText.Segment.Text(it))
            }
            // The action opens the dialog from phoneBankingContact, which builds a new one on each
            // call.
            TextAction(
                text = RichText(
                    if (segments.size == 1) segments[0] else RichText.Segment.Combined(segments),
                    "no-tag"
                ),
                action = HubRoute.DialogRoute(phoneBankingContact())
            )
        }
    }

    /**
     * The positive button navigates back through BackRoute, and the negative one is given only its
     * label.
     */
    private fun phoneBankingContact() = DialogPresentation(
        image = ImageSource.IconImage(Icon.ServiceIcon.PHONE_BANKING),
        title = Translations.Default.proposals.offers.phoneBanking.title,
        text = Translations.Default.proposals.offers.phoneBanking.text,
        positive = TextAction(Translations.Default.proposals.offers.phoneBanking.positive, action = HubRoute.BackRoute),
        negative = TextAction(Translations.Default.proposals.offers.phoneBanking.negative)
    )

    /**
     * Only whether seeMoreLink is present is checked, and the website route receives the whole
     * proposal rather than the link.
     */
    private fun buildNote(item: OfferProposal): TextAction? {
        return item.seeMoreLink?.let {
            TextAction(
                text = Translations.Default.proposals.offers.seeMore,
                action = HubRoute.WebsiteRoute(item)
            )
        }
    }

    /**
     * index only feeds the description's test tag. For example, index 2 gives the offer section
     * name followed by _2.
     */
    fun toViewModel(index: Int): DocumentItem {
        // For the note, buildNote wins when both seeMoreLink and callButtonName are set, so the
        // call action appears only when there is no link.
        return DocumentItem(
            source = item,
            name = TextNodeFactory.createPlainText(item.name),
            proposalType = item.proposalType?.let { TextNodeFactory.createPlainText(it) },
            image = item.image?.let { StaticDocumentPath(it) },
            content = HtmlParser.parse(item.content),
            surplusInfo = item.description?.let {
                TextAction(
                    text = (TextNodeFactory.createPlainText(it).withTestTag("${Translations.Default.proposals.offers.offerSection.name}_$index")),
                    action = createLeading(item)
                )
            },
            note = buildNote(item) ?: buildSubtitle(item),
            statelessUiState = bridge?.uiState,
            tag = tag?.let { TextNodeFactory.createPlainText(it) }
        )
    }
}

/**
 * The offer card in the argument names this mapper uses: the proposal identifies it, its type is
 * the tag on the image, the leading action is the primary button and the note the secondary one,
 * the deposit bridge's state is the pricing block, and the section's group tag is the header above.
 */
@Suppress("FunctionName")
private fun DocumentItem(
    source: OfferProposal,
    name: RichText,
    proposalType: RichText?,
    image: StaticDocumentPath?,
    content: RichText,
    surplusInfo: TextAction?,
    note: TextAction?,
    statelessUiState: DocumentItem.InfoBlock?,
    tag: RichText?,
) = DocumentItem(source, name, proposalType, image, content, surplusInfo, note, statelessUiState, tag)

private operator fun RichText.Segment.Text.invoke(text: String): RichText.Segment = RichText.Segment.Plain(text)

