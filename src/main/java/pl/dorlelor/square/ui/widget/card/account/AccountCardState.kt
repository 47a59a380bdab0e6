/*
 * Holds an account card's model with three reassignable callbacks, each starting as a do-nothing
 * handler until a caller assigns one.
 */
package pl.dorlelor.square.ui.widget.card.account

import pl.dorlelor.square.app.widget.CardsAssociatedWithAccountModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

class AccountCardState(
    val model: CardsAssociatedWithAccountModel
) {
    var onCardClick: () -> Unit = NoOpCardClickAction
    var onFlipped: (IdentifiablePlaceholder) -> Unit = NoOpWidgetEventHandler
    var onActionClick: (IdentifiablePlaceholder) -> Unit = NoOpWidgetClickHandler
}
