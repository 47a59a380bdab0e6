package pl.dorlelor.square.ui.widget.card.account

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * Ignores the placeholder it receives; the default for AccountCardState.onFlipped.
 */
internal object NoOpWidgetEventHandler : (IdentifiablePlaceholder) -> Unit {
    private fun onEvent(it: IdentifiablePlaceholder) {
        // no op
    }

    override fun invoke(p1: IdentifiablePlaceholder) {
        onEvent(p1)
    }
}
