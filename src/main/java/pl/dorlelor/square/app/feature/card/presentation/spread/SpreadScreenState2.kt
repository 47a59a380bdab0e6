/*
 * Sets out the parameters a spread screen can open with: a bare id, a full credit card contract or
 * a history item placeholder. Each of these is itself a placeholder.
 */
package pl.dorlelor.square.app.feature.card.presentation.spread

import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.widget.Placeholder

sealed class SpreadScreenState2 : Placeholder {
    class IdState(val id: String) : SpreadScreenState2()
    class ContractState(val contract: CreditCardContract) : SpreadScreenState2()
    class HistoryItemState(val historyItem: Placeholder) : SpreadScreenState2()
}
