package pl.dorlelor.square.app.screen.blik.transaction

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionAction
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionModel
import pl.dorlelor.square.app.feature.blik.transaction.presentation.TransactionScreen2
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn

// The BLIK transaction presenter, its model and the list widgets under the names the transaction
// screen reads them by.

internal val TransactionScreen2.title: RichText
    get() = header

internal fun TransactionScreen2.actionFor(entity: Placeholder): TransactionAction = createPresenter(entity)

/** The dialog that back opens: the presenter's summary panel. */
internal val TransactionScreen2.exitDialog: DialogPresentation
    get() = summary

/** The actions the presenter publishes (its transaction holder). */
internal val TransactionScreen2.actions: ReadOnlyStateHolder<*>
    get() = transaction

/** The task that checks the ticket and yields the screen's model. */
internal val TransactionScreen2.state: GuardedTask
    get() = domain

internal val TransactionModel.buttons
    get() = actions

internal val TransactionModel.overlay
    get() = overlaySheet

internal val TextAction.entity: Placeholder
    get() = action

@Composable
internal fun ListItems(items: Any?, onSelect: (Placeholder) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    ListItemsColumn((items as? List<StateProvider>).orEmpty(), onClickListener = onSelect)
}

@Composable
internal fun ListItem(item: Any?, onSelect: (Placeholder) -> Unit) = ListItem(item, onClick = onSelect)
