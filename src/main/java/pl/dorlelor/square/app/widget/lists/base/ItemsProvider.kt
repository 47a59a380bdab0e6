package pl.dorlelor.square.app.widget.lists.base

/**
 * No element type, so callers must cast each item themselves.
 */
interface ItemsProvider { val items: List<*> }
