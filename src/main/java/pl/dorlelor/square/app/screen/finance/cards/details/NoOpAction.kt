package pl.dorlelor.square.app.screen.finance.cards.details

/**
 * Action callback without arguments that does nothing.
 */
internal object NoOpAction : () -> Unit {

    /**
     * This is a single shared instance, and calling it has no effect and returns Unit.
     */
    override fun invoke() {
        doNothing()
    }

    /** Intentional no-op. */
    private fun doNothing() = Unit
}
