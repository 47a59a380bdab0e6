package pl.dorlelor.square.ui.widget.card.account

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.LinkButton
import pl.dorlelor.square.ui.widget.accordion.widget
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMedium

/**
 * The cards of an account under their header: a row per card (a tap hands the card to onFlipped),
 * the empty label when there are none, the order button (onCardClick) and the info box (its
 * button's action goes to onActionClick).
 */
@Composable
fun CardsAssociatedWithAccount(state: AccountCardState) {
    val model = state.model
    Column {
        ListHeader(model.title)
        model.cards.filterIsInstance<StateProvider>().forEach { card ->
            Separators.Horizontal()
            CardRow(card) { (it as? IdentifiablePlaceholder)?.let(state.onFlipped) }
        }
        if (model.cards.isEmpty()) ListRowDescriptionMedium(model.emptyLabel)
        model.addButton?.let { LinkButton(it.text) { state.onCardClick() } }
        model.infoBox?.widget { (it as? IdentifiablePlaceholder)?.let(state.onActionClick) }
    }
}
