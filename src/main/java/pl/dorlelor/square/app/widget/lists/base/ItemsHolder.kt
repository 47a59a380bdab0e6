package pl.dorlelor.square.app.widget.lists.base

/**
 * Same shape as `ItemsProvider` but a separate type, since neither extends the other.
 */
interface ItemsHolder { val items: List<*> }
