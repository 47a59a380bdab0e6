/*
 * Wraps a selection callback as a function object, forwarding each placeholder unchanged.
 */
package pl.dorlelor.square.app.screen.blik.transaction

import pl.dorlelor.square.app.widget.Placeholder

class ButtonsSelectHandler(private val onSelect: (Placeholder) -> Unit) : (Placeholder) -> Unit {

    override fun invoke(entity: Placeholder) {
        onSelect(entity)
    }
}
