package pl.dorlelor.square.app.widget.lists.base

/**
 * List item spacings under the names the BLIK activation mapper reads them by.
 */
object ItemSpacing {
    /** The standard spacing of a list item: the small divided preset the item models default to. */
    fun standard(): ListItemSpacing = ListItemSpacing.presetDividedSmall()
}
