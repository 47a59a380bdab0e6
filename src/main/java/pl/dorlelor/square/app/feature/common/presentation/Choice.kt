package pl.dorlelor.square.app.feature.common.presentation

/**
 * A when over Choice must cover all four objects to be exhaustive.
 */
sealed class Choice {
    object First : Choice()
    object Second : Choice()
    object Third : Choice()
    object Fourth : Choice()

    companion object {
        /** The first choice, under the name the banking-password and card PIN inputs pass when none is picked. */
        val Default: Choice get() = First
    }
}
