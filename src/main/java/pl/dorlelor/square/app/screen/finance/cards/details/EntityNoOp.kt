package pl.dorlelor.square.app.screen.finance.cards.details

import pl.dorlelor.square.app.widget.Placeholder

/**
 * Entity callback that ignores the entity it receives.
 */
internal object EntityNoOp : (Placeholder) -> Unit {

    /**
     * This is a single shared instance, and the received entity is dropped.
     */
    override fun invoke(it: Placeholder) {
        ignoreEntity(it)
    }

    /** Intentional no-op. */
    private fun ignoreEntity(it: Placeholder) = Unit
}
