/*
 * Links a related debit card to the moneybox. It first switches the card's toggle on ahead of the
 * result, then has the enable-moneybox use case return updated account details and publishes them
 * as a new screen model. On any failure, the toggle falls back to the card's moneyboxEnabled flag
 * and a RetryException carrying actions.linkCard(card) is thrown.
 */
package pl.dorlelor.square.app.feature.account.presentation

import pl.dorlelor.square.app.common.domain.value
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.usecase.EnableMoneyBoxParams
import pl.dorlelor.square.lib.RetryException

private class CardMoneyboxLinkAction(private val presenter: AccountPresenter,
                                     private val card: Card.RelatedDebitCard,
                                     private val actions: AccountPresenter.RelatedCardActions) {
    suspend operator fun invoke() {
        val moneybox = presenter.state.value.moneybox
            ?: throw IllegalStateException("Moneybox do not exist")
        // Both lookups throw IllegalStateException before the toggle is touched. A missing
        // moneybox or card therefore leaves the toggle unchanged.
        val item = moneybox.cards.firstOrNull { it.card.id == card.id }
            ?: throw IllegalStateException("Card do not exist")
        item.moneyboxToggle.checked.value = true
        try {
            val details = presenter.accountDetails
            // first() throws on an empty amounts list. Because this happens inside the try block,
            // the toggle is still reverted.
            val money = item.amounts.first().money
            val params = EnableMoneyBoxParams(details, card, money)
            val updatedDetails = presenter.enableMoneyBoxUseCase.execute(params)
            val state = presenter.state
            val screenModel = presenter.accountMapper.toScreenModel(updatedDetails)
            // The cards are refreshed from the new screen model before that model is stored in
            // state.
            actions.updateCards(screenModel)
            state.value = screenModel
        } catch (e: Exception) {
            // Revert the toggle to the card's actual moneybox state.
            item.moneyboxToggle.checked.value = item.card.moneyboxEnabled
            throw RetryException(e, actions.linkCard(card))
        }
    }
}
