/*
 * Pairs each card side with its rotation in degrees, and flip() returns the opposite side.
 */
package pl.dorlelor.square.ui.widget.card

enum class CardFace(val degrees: Float) {
    Front(0F) {
        override fun flip(): CardFace = Back
    },
    Back(-180f) {
        override fun flip(): CardFace = Front
    };

    abstract fun flip(): CardFace
}
