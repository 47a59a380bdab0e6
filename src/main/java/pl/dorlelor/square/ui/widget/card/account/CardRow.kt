package pl.dorlelor.square.ui.widget.card.account

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem

/**
 * One card row of a card list (the currency rates' multicurrency cards): the row's model drawn by its
 * list widget; a tap hands on the row's id.
 */
@Composable
fun CardRow(item: StateProvider, onClick: (Placeholder) -> Unit) = item.ListItem(onClick = onClick)
