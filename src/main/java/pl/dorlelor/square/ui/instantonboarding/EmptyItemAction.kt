/*
 * A do-nothing click handler for placeholder list items.
 */
package pl.dorlelor.square.ui.instantonboarding

import pl.dorlelor.square.app.widget.Placeholder

internal object EmptyItemAction : (Placeholder) -> Unit {

    override
    fun invoke(item: Placeholder) {
        /* null implementation */
    }
}
