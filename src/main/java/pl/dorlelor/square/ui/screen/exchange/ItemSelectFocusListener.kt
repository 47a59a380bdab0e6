/*
 * Wraps a placeholder callback so each click also drops focus from the screen.
 */
package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.ui.focus.FocusManager
import pl.dorlelor.square.app.widget.Placeholder

internal class ItemSelectFocusListener(
    private val onClick: (Placeholder) -> Unit,
    private val focusManager: FocusManager,
) : (Placeholder) -> Unit {
    override fun invoke(placeholder: Placeholder) {
        onClick(placeholder)
        // Called after the callback; force = true clears focus even if a component has captured
        // it.
        focusManager.clearFocus(true)
    }
}
