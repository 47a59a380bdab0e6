/*
 * Supplies a reusable no-argument callback whose invoke does nothing.
 */
package pl.dorlelor.square.ui.widget.card.account

internal object NoOpCardClickAction : () -> Unit {
    private fun onCardClick() {
        // no op
    }

    override fun invoke() {
        onCardClick()
    }
}
