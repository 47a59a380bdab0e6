package pl.dorlelor.square.app.screen.finance.cards.details

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction

internal class WidgetSelectHandler(
    private val onWidgetSelectedCallback: (Placeholder?) -> Unit,
    private val widget: TextAction,
) : Function1<IdentifiablePlaceholder, Unit> {

    override fun invoke(placeholder: IdentifiablePlaceholder) {
        onWidgetSelected(placeholder)
    }

    /**
     * widget.action is read at call time and may be null, which the callback's Placeholder? type
     * allows.
     */
    private fun onWidgetSelected(placeholder: IdentifiablePlaceholder) {
        onWidgetSelectedCallback(widget.action)
    }
}
