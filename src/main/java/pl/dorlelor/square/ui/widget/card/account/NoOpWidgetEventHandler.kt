/*
 * Supplies a placeholder-taking callback that ignores its argument; AccountCardState uses it as
 * the default onFlipped until one is assigned.
 */
package pl.dorlelor.square.ui.widget.card.account

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

internal object NoOpWidgetEventHandler : (IdentifiablePlaceholder) -> Unit {
    private fun onEvent(placeholder: IdentifiablePlaceholder) {
        // no op
    }

    override fun invoke(placeholder: IdentifiablePlaceholder) {
        onEvent(placeholder)
    }
}
