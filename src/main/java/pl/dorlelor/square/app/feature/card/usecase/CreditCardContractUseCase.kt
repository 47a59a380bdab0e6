/*
 * Loads credit card contracts directly from CardApi and records the first contract marked default
 * in BillingsStatementsFlowRepository. It then returns every contract.
 */
package pl.dorlelor.square.app.feature.card.usecase

import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsStatementsFlowRepository
import pl.dorlelor.square.app.feature.card.api.CardApi
import pl.dorlelor.square.app.feature.card.domain.CreditCardContracts

class CreditCardContractUseCase(
    private val creditCardsRepository: CardApi,
    private val defaultProductHolderRepository: BillingsStatementsFlowRepository,
) : NoArgUseCase<CreditCardContracts> {

    override suspend fun execute(): CreditCardContracts {
        val cards: CreditCardContracts = creditCardsRepository.getCards()
        val defaultCreditCard = cards.list.firstNotNullOfOrNull {
            // A null isDefault counts as false, so only contracts explicitly flagged true qualify.
            it.takeIf { it.isDefault ?: false }
        }
        // the contract's own card is preferred as the default product
        defaultCreditCard?.let {
            // When the contract has no card, the contract itself is stored.
            defaultProductHolderRepository.updateState(it.card ?: it)
        }
        return cards
    }
}
