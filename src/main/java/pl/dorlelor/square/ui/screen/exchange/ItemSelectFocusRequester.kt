/*
 * Same behaviour as ItemSelectFocusListener: forwards the placeholder to the callback, then clears
 * focus.
 */
package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.ui.focus.FocusManager
import pl.dorlelor.square.app.widget.Placeholder

internal class ItemSelectFocusRequester(
    private val onClick: (Placeholder) -> Unit,
    private val focusManager: FocusManager,
) : (Placeholder) -> Unit {
    override fun invoke(placeholder: Placeholder) {
        onClick(placeholder)
        // Forced, so captured focus is released too.
        focusManager.clearFocus(true)
    }
}
