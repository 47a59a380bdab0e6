package pl.dorlelor.square.ui.widget.snackbar

// Starts the slide-in one full height away.
internal object EnterIntMapper : (Int) -> Int {
    /**
     * A positive offset starts the snackbar below its resting place. With a height of 120 it
     * starts at y = +120.
     */
    override fun invoke(ownerHeight: Int): Int = ownerHeight
}
