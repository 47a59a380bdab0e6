package pl.dorlelor.square.ui.instantonboarding

import pl.dorlelor.square.app.widget.ListItem

/**
 * Shared no-op item handler; every call is ignored.
 */
internal object EmptyItemAction : (ListItem) -> Unit {

    override
    fun invoke(item: ListItem) {
        /* null implementation */
    }
}
