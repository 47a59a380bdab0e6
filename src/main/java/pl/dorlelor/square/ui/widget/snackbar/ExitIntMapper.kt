package pl.dorlelor.square.ui.widget.snackbar

// Ends the slide-out one full height away.
internal object ExitIntMapper : (Int) -> Int {
    /**
     * A positive offset ends the slide below the resting place, moving it off the bottom.
     */
    override fun invoke(ownerHeight: Int): Int = ownerHeight
}
