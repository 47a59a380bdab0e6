package pl.dorlelor.square.app.feature.card.presentation.debit

import kotlinx.coroutines.flow.StateFlow
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.common.domain.mapState
import pl.dorlelor.square.app.common.domain.toDocumentPath
import pl.dorlelor.square.app.common.util.toPlainText
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.card.presentation.CardAction2 as CardAction
import pl.dorlelor.square.app.feature.card.presentation.CardMainSection
import pl.dorlelor.square.app.feature.card.presentation.toOptionStatus
import pl.dorlelor.square.app.feature.card.presentation.toStatusBadge
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.header.SelectableHeader
import pl.dorlelor.square.lib.translations.Translations

/**
 * Builds the main section of card and credit contract screens: header, status, optional status
 * icon, image path and a list of text actions taken from permitted operations. A card section's
 * actions come from the card's operations, with a leading repayment when a linked contract permits
 * it. A credit section's actions come from the contract alone. The isDefault flow is shared by
 * every card header this factory builds.
 */
class DebitCardSectionsFactory(
    private val isDefault: StateFlow<CodedValue?>,
) {

    private fun buildCardActions(card: Card, contract: CreditCardContract?): List<TextAction> {
        // Repayment is read from the contract, not the card, and at most one is made even if the
        // operation is listed twice.
        val repayment = contract?.permittedOperations
            ?.firstOrNull { it == ActionType.REPAYMENT }
            ?.let {
                TextAction(
                    text = Translations.Texts.cardDetails.actions.repayment,
                    action = CardAction.Repayment(contract),
                )
            }

        // Actions follow the order of the card's operations. Unmapped operations, including
        // REPAYMENT listed on the card, are dropped. TRANSFER is also dropped when no contract is
        // given.
        val actions = card.permittedOperations.mapNotNull { op ->
            when (op) {
                ActionType.ACTIVATION -> TextAction(
                    text = Translations.Texts.cardDetails.actions.activation,
                    action = CardAction.ActivateCard(card),
                )
                ActionType.BLOCKING -> TextAction(
                    text = Translations.Texts.cardDetails.actions.blocking,
                    action = CardAction.Back,
                )
                ActionType.RESERVATION -> TextAction(
                    text = Translations.Texts.cardDetails.actions.reservation,
                    action = CardAction.Done,
                )
                ActionType.UNBLOCKING -> TextAction(
                    text = Translations.Texts.cardDetails.actions.unblocking,
                    action = CardAction.UnlockCard(card),
                )
                ActionType.PIN_CHANGE -> TextAction(
                    text = Translations.Texts.cardDetails.actions.pinChange,
                    action = CardAction.ChangePin(card),
                )
                ActionType.TRANSFER -> contract?.let {
                    TextAction(
                        text = Translations.Texts.cardDetails.actions.transfer,
                        action = CardAction.Transfer(it),
                    )
                }
                ActionType.VIEW_HISTORY -> TextAction(
                    text = Translations.Texts.cardDetails.actions.viewHistory,
                    action = CardAction.Close,
                )
                else -> null
            }
        }

        // Example: the contract permits REPAYMENT and the card lists PIN_CHANGE then TRANSFER,
        // with a contract given, which yields repayment, PIN change, transfer.
        return listOfNotNull(repayment) + actions
    }

    /**
     * Keeps the contract's operation order; any operation other than these three is dropped.
     */
    private fun buildCreditActions(contract: CreditCardContract): List<TextAction> =
        contract.permittedOperations.mapNotNull { op ->
            when (op) {
                ActionType.TRANSFER -> TextAction(
                    text = Translations.Texts.cardDetails.actions.transfer,
                    action = CardAction.Transfer(contract),
                )
                ActionType.VIEW_HISTORY -> TextAction(
                    text = Translations.Texts.cardDetails.actions.viewHistory,
                    action = CardAction.Close,
                )
                ActionType.REPAYMENT -> TextAction(
                    text = Translations.Texts.cardDetails.actions.repayment,
                    action = CardAction.Repayment(contract),
                )
                else -> null
            }
        }

    fun createDebitCardSection(card: Card, contract: CreditCardContract? = null): CardMainSection {
        val actions = buildCardActions(card, contract)
        val header = SelectableHeader(
            CardAction.ToggleDefaultCard,
            card.name.toPlainText(),
            card.status.toStatusBadge(),
            if (card.canMakeDefault()) isDefault.mapState { it?.code == card.code } else null,
            "product.details.default_product_button",
        )
        val optionStatus = card.status.toOptionStatus()
        val imagePath = card.imagePath.toDocumentPath()
        // Status icon shown next to the card
        val additionalInformation = when (card.status) {
            // Only these four statuses get an icon; any other status leaves additionalInformation
            // null.
            Card.Status.BLOCKED -> RichText(RichText.Part.Icon.of("f30d"))
            Card.Status.RESERVED -> RichText(RichText.Part.Icon.of("f05e"))
            Card.Status.WITHDRAWAL -> RichText(RichText.Part.Icon.of("f273"))
            Card.Status.IN_PREPARATION -> RichText(RichText.Part.Icon.of("f017"))
            else -> null
        }
        return CardMainSection(header, optionStatus, additionalInformation, imagePath, actions)
    }

    /** The two sections under the names the credit card screen mapper calls: a contract without a card, a card of a contract. */
    fun createContractSection(contract: CreditCardContract): CardMainSection = createCreditSection(contract)
    /**
     * Unlike createDebitCardSection, the contract is required here, so transfer and repayment
     * actions can appear.
     */
    fun createCardSection(card: Card, contract: CreditCardContract): CardMainSection = createDebitCardSection(card, contract)

    /**
     * The credit header uses the Cancel action, a fixed title, no status badge, no default flag
     * and an empty key. Status, icon and image stay null, so the section differs from others only
     * by its actions.
     */
    fun createCreditSection(contract: CreditCardContract): CardMainSection {
        val actions = buildCreditActions(contract)
        val header = SelectableHeader(
            CardAction.Cancel,
            Translations.Texts.creditCardDetails.header,
            null,
            null,
            "",
        )
        return CardMainSection(header, null, null, null, actions)
    }
}
