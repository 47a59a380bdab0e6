/*
 * A pick callback that ignores the item; SinglePicker uses it when no pick listener is given.
 */
package pl.dorlelor.square.app.feature.picker.single.presentation

import pl.dorlelor.square.app.widget.Placeholder

internal object NoOpPickListener : (Placeholder) -> Unit {
    override fun invoke(item: Placeholder) {}
}
