/*
 * Supplies a placeholder-taking callback that ignores its argument; AccountCardState uses it as
 * the default onActionClick.
 */
package pl.dorlelor.square.ui.widget.card.account

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

internal object NoOpWidgetClickHandler : (IdentifiablePlaceholder) -> Unit {
    private fun onClick(placeholder: IdentifiablePlaceholder) {
        // no op
    }

    override fun invoke(placeholder: IdentifiablePlaceholder) {
        onClick(placeholder)
    }
}
