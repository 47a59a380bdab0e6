/*
 * Builds the ChangeLimitsScreen for a card from its current limits and two amount inputs supplied
 * by the caller. Both limits are read through getters that branch on the card type. The currency
 * code of each limit labels the matching input.
 */
package pl.dorlelor.square.app.feature.card.presentation.changelimits

import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.presentation.changeLimits.ChangeLimitsScreen
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.TaggedTextRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Holds only the card, so every buildScreen call creates a fresh screen.
 */
class ChangeLimitsScreenFactory(private val card: Card) {
    /**
     * Recomputed on each read. Debit and credit cards report their own ATM limit, and any other
     * card type gets a zero PLN amount.
     */
    private val atmLimit: Money
        get() =
            if (card is Card.DebitCard) {
                card.limits.atmWithdrawals
            } else if (card is Card.CreditCard) {
                card.limits.atmWithdrawals
            } else {
                Money.ofStrings("0.00", "PLN")
            }

    /**
     * Same branching for the card-payments limit, with the same zero PLN amount for other card
     * types.
     */
    private val cardPaymentsLimit: Money
        get() =
            if (card is Card.DebitCard) {
                card.limits.cardPayments
            } else if (card is Card.CreditCard) {
                card.limits.cardPayments
            } else {
                Money.ofStrings("0.00", "PLN")
            }

    /**
     * Each limit getter runs twice here, once for the value label and once for the currency code.
     * A card whose limits are in PLN gets inputs labelled PLN, and a card of another type shows
     * the zero amount with a PLN label.
     */
    fun buildScreen(
        cardPaymentsInput: TextInputModel,
        atmWithdrawalsInput: TextInputModel
    ): ChangeLimitsScreen {
        // The description embeds the card number in its translated text.
        return ChangeLimitsScreen(
            header = ButtonHeader(Translations.CardTranslations.changeLimits.header),
            description = TaggedTextRow(Translations.CardTranslations.changeLimits.description(card.cardNumber)),
            cardPayments = MultiTitleRow(
                title = Translations.CardTranslations.changeLimits.currentLimits.cardPayments,
                value = MoneyOptionsMapper.toLabel(cardPaymentsLimit)
            ),
            atmWithdrawals = MultiTitleRow(
                title = Translations.CardTranslations.changeLimits.currentLimits.atmWithdrawals,
                value = MoneyOptionsMapper.toLabel(atmLimit)
            ),
            cardPaymentsInput = TextInputItem(cardPaymentsLimit.currency.code.toRichText(), cardPaymentsInput),
            atmWithdrawalsInput = TextInputItem(atmLimit.currency.code.toRichText(), atmWithdrawalsInput),
            proceed = TextAction(Translations.CardTranslations.changeLimits.buttons.proceed),
        )
    }
}
