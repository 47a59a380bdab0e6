package pl.dorlelor.square.ui.widget.list.styleguide

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.view.container.SectionCard

/**
 * The items top to bottom in one column, with the separators their spacing asks for; every item
 * click reaches onClick with the id its widget reports.
 */
@Composable
fun StyleguideList(items: List<StateProvider>, onClick: (Placeholder) -> Unit = {}) {
    Column {
        ListItems(items, onClickListener = onClick)
    }
}

/**
 * Every item click reaches onClickListener unchanged, all inside one SectionCard.
 */
@Composable
fun SectionCardItems(items: List<StateProvider>, onClickListener: (Placeholder) -> Unit) {
    SectionCard {
        StyleguideList(items, onClickListener)
    }
}

/**
 * [StyleguideList] for the collected value of an ItemList's items (a holder of a list of unknown item type): the
 * items that are list widgets, in their order. Anything but a list (or null, no items yet) is a caller's fault.
 */
@Composable
fun StyleguideList(items: Any?, onClick: (Placeholder) -> Unit = {}) =
    StyleguideList((items as List<*>?).orEmpty().filterIsInstance<StateProvider>(), onClick)

/** [StyleguideList] over a collected item list, under the name the BLIK reject-reason screen calls it by. */
@Composable
fun StyleguideListItems(items: Any?, onWidgetClick: (Placeholder) -> Unit) = StyleguideList(items, onWidgetClick)

/** [StyleguideList] under the object name the inactive card list calls it by (StyleguideList.ListItems). */
object StyleguideList {
    @Composable
    fun ListItems(items: Any?, onClick: (Placeholder) -> Unit) =
        pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList(items, onClick)
}

/** [StyleguideList] under the name the mobile authorization screen calls it by. */
@Composable
fun StyleguideItemList(items: Any?, onClick: (Placeholder) -> Unit = {}) = StyleguideList(items, onClick)
