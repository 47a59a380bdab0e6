package pl.dorlelor.square.app.widget.table

import pl.dorlelor.square.app.widget.lists.base.StateProvider

/**
 * A class that represents a table section,
 * where [value] is a header and [items] is the list items under the header.
 */
open class TableItems(
    val value: Any?,
    val items: List<StateProvider>
)
