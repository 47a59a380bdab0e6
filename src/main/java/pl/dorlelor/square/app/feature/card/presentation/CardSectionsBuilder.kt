/*
 * Turns card domain data into screen models for three card-detail sections: blocked funds,
 * proposals and limits. Each builder reads its texts from Translations.CardTranslations and either
 * returns a finished model or returns null so the caller can leave the section out. The builders
 * share no state and can be called in any order. Amounts become labels through MoneyOptionsMapper,
 * and each section model carries a CardAction2 as its id or as its link action.
 */
package pl.dorlelor.square.app.feature.card.presentation

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardLimits
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal
import pl.dorlelor.square.app.feature.proposals.hub.localizedName
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.ExpandableSectionItem
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextLink
import pl.dorlelor.square.lib.translations.Translations

internal object CardSectionsBuilder {
    /**
     * Returns null only for a null amount. A zero amount still produces the block, with visible
     * set to false, so callers get a model either way once money is present.
     */
    fun buildBalanceSection(money: Money?): CardScreenState.BlockedFundsInfo? {
        if (money == null) return null
        // Dismiss becomes the block's id, so it is the action tied to this block.
        val action = CardAction2.Dismiss
        val blockedFundsText = Translations.CardTranslations
                .cardDetails()
                .blockedFunds()
                .description()
        // The plain-text form comes from the description alone, while the rich message below also
        // carries the additional-info segment.
        val plainText = blockedFundsText.plainText()
        // The description goes first and the additional info second, which sets their order in the
        // tooltip message.
        val segments = buildList {
            add(blockedFundsText.segment)
            add(
                Translations.CardTranslations
                    .cardDetails()
                    .blockedFunds()
                    .additionalInfo()
                    .segment
            )
        }
        val tooltip = ClickableMessageModel(
                title = Translations.CardTranslations
                    .cardDetails()
                    .blockedFunds()
                    .infoLabel(),
                // A single segment is used as is, several are combined into one
                message = RichText(
                    if (segments.size == 1) segments[0] else RichText.Part.Composite(segments),
                    plainText
                )
        )
        val blockedFundsRow = AccountNumberModel(
                label = Translations.CardTranslations
                    .cardDetails()
                    .blockedFunds()
                    .amountLabel(),
                label2 = MoneyOptionsMapper.toLabel(money)
        )
        // Shown only when the amount is not zero
        val isVisible = money.amount != Amount.zero()
        return CardScreenState.BlockedFundsInfo(
            id = action,
            tooltipModel = tooltip,
            blockedFounds = blockedFundsRow,
            visible = isVisible
        )
    }

    /**
     * A null list is treated as empty, and conversion-possibility proposals are dropped. If
     * nothing remains, null is returned and the section is omitted; for example, a list holding
     * only one CONVERSION_POSSIBILITY proposal gives null.
     */
    fun buildProposalsSection(proposals: List<ContextualProposal>?): ProposalsSection? {
        val proposals = proposals.orEmpty()
            .filterNot { it.type == ContextualProposal.Type.CONVERSION_POSSIBILITY }
            .takeIf { it.isNotEmpty() }
            ?: return null

        val title = Translations.CardTranslations
            .cardDetails()
            .proposals()
            .title()

        // Each remaining proposal becomes one link in the same order, labelled with its localized
        // name. Its ApplyProposal action carries the proposal itself.
        val links = proposals.map { proposal ->
            TextLink<CardAction2>(
                label = createPlainText(proposal.localizedName()),
                action = CardAction2.ApplyProposal(proposal)
            )
        }

        return ProposalsSection(title, links)
    }

    /**
     * Null is returned for RESERVED, WITHDRAWAL and UNKNOWN cards and whenever limits are missing.
     * Any other status, such as ACTIVE or BLOCKED, gets the section.
     */
    fun buildLimitsSection(card: Card, limits: CardLimits?): ExpandableSectionItem? {
        if (card.status == Card.Status.RESERVED || card.status == Card.Status.WITHDRAWAL || card.status == Card.Status.UNKNOWN || limits == null) return null

        val action = CardAction2.ChangeLimits(card)
        val title = Translations.CardTranslations
            .cardDetails()
            .limits()
            .title()
        // The LIMIT_CHANGE permission only feeds isCollapsible; the section is built whether or
        // not the card has it.
        val isVisible = card.hasPermission(ActionType.LIMIT_CHANGE)
        val cardPaymentsModel = AccountNumberModel(
            label = Translations.CardTranslations
                .cardDetails()
                .limits()
                .cardPayments(),
            label2 = MoneyOptionsMapper.toLabel(limits.cardPayments)
        )
        val atmWithdrawalsModel = AccountNumberModel(
            label = Translations.CardTranslations
                .cardDetails()
                .limits()
                .atmWithdrawals(),
            label2 = MoneyOptionsMapper.toLabel(limits.atmWithdrawals)
        )
        // The rows keep a fixed order, card payments first and ATM withdrawals second.
        val labelValueLists = listOf(cardPaymentsModel, atmWithdrawalsModel)
        return ExpandableSectionItem(
            id = action,
            isCollapsible = isVisible,
            title = title,
            labelValueLists = labelValueLists
        )
    }
}
